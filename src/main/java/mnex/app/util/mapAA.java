/*
 * A string-to-string hash map that can be built from or extended with pair arrays, merged with
 * another map, and listed by key. pairAO values are stored as their toString text, so a null value
 * there throws.
 */
package mnex.app.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class mapAA extends HashMap<String, String>{

	static final long serialVersionUID = 3690723396526999572L;
	public Object extra = null;

	public mapAA(){super();}

	public static mapAA from(pairAA[] args)
	{
		mapAA out = new mapAA();
		int i=0;
		for(i=0; i<args.length; i++){
			out.put(args[i].first, args[i].second);
		}
		return out;
	}

	public static mapAA from(pairAO[] args)
	{
		mapAA out = new mapAA();
		int i=0;
		for(i=0; i<args.length; i++){
			out.put(args[i].first, args[i].second.toString());
		}
		return out;
	}

	public mapAA merge( mapAA map, boolean bForce ) {
		// Works on a shallow copy and leaves this map unchanged: with this map {a=1} and map {a=2,
		// b=3}, bForce false gives {a=1, b=3} and bForce true gives {a=2, b=3}.
		mapAA out = (mapAA)this.clone();
		Iterator<String> iter = map.keySet().iterator();

		String key;
		while( iter.hasNext() ){
			key = iter.next();
			if(!bForce && out.containsKey(key)) continue;
			out.put(key, map.get(key) );
		}
		return out;
	}
	public mapAA merge( mapAA map ) { return merge(map,false); }

	public int merge(pairAA[] args) {
		// Unlike the two-map merge, this writes into this map itself and returns its new size.
		for(int i=0; i<args.length; i++){ this.put(args[i].first, args[i].second); }
		return this.size();
	}

	public int merge(pairAO[] args) {
		for(int i=0; i<args.length; i++){ this.put(args[i].first, args[i].second.toString()); }
		return this.size();
	}

	public listA keyList( ) {
		Set<String> keySet = this.keySet();
		listA keyList = new listA();
		for (Iterator<String> iter = keySet.iterator(); iter.hasNext();) {
			// The order follows HashMap iteration, which is unspecified.
			keyList.addLast( iter.next() );
		}
		return keyList;
	}

}
