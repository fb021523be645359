/*
 * A string-keyed hash map of arbitrary values, which json decoding produces for JSON objects. It
 * can be built from Bundles and pair arrays, merged with another map, and read through typed
 * getters. A getter with no default casts the stored value directly and throws when the key is
 * missing or the type differs. A getter with a default parses the value's text if it is not
 * already the right type, and returns the default when that parse fails.
 */
package mnex.app.util;

import android.os.Bundle;
import android.util.Pair;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class mapAO extends HashMap<String, Object>{
	static final long serialVersionUID = -1697716057317220980L;
	public Object extra = null;

	public mapAO(){super();}

	public static mapAO from( Bundle bundle ){
		mapAO out = new mapAO();
		// Each Bundle entry is copied with its value's own type.
		for( String it : bundle.keySet() ){ out.put( it, bundle.get(it) ); }
		return out;
	}

	public static mapAO from(pairAA[] args)
	{
		mapAO out = new mapAO();
		int i=0;
		for(i=0; i<args.length; i++){
			out.put(args[i].first, args[i].second);
		}
		return out;
	}

	public static mapAO from(pairAO[] args)
	{
		mapAO out = new mapAO();
		int i=0;
		for(i=0; i<args.length; i++){
			// Values are stored as objects here, while merge(pairAO[]) stores their toString text.
			out.put(args[i].first, args[i].second);
		}
		return out;
	}

	public mapAO merge( mapAO map, boolean bForce ) {
		// The copy is shallow, so nested maps and lists stay shared with this map, and keys
		// already present win unless bForce is true.
		mapAO out = (mapAO)this.clone();
		Iterator<String> iter = map.keySet().iterator();

		String key;
		while( iter.hasNext() ){
			key = iter.next();
			if(!bForce && out.containsKey(key)) continue;
			out.put(key, map.get(key) );
		}
		return out;
	}
	public mapAO merge( mapAO map ) { return merge(map,false); }

	public int merge(Pair<String, String>[] args) {
		for(int i=0; i<args.length; i++){ this.put(args[i].first, args[i].second); }
		return this.size();
	}

	public int merge(Bundle bundle) {
		for( String it : bundle.keySet() ){ this.put( it, bundle.get(it) ); }
		return this.size();
	}

	public int merge(pairAA[] args) {
		for(int i=0; i<args.length; i++){ this.put(args[i].first, args[i].second); }
		return this.size();
	}

	public int merge(pairAO[] args) {
		for(int i=0; i<args.length; i++){ this.put(args[i].first, args[i].second.toString()); }
		return this.size();
	}

	/**
	 * A missing key unboxes null and throws NullPointerException, and a value that is not an
	 * Integer throws ClassCastException.
	 */
	public int getInt(String key){ return (Integer)get(key); }
	public int getInt(String key, int nDefValue){
		Object obj = get(key);
		if(obj != null){
			if(Integer.class.isInstance( obj )) nDefValue = (int)obj;
			else{
				// Other types fall back to their text: "42" gives 42 and a Long 7 gives 7, but a
				// Double 3.0 reads as "3.0", fails to parse and leaves the default.
				try{ nDefValue = Integer.parseInt( obj.toString() ); }
				catch (Exception e){}
			}
		}

		return nDefValue;
	}

	/**
	 * The cast needs a Long, so an Integer value throws ClassCastException even though it would
	 * fit.
	 */
	public long getLong(String key){ return (long)get(key); }
	public long getLong(String key, long nDefValue){
		Object obj = get(key);
		if(obj != null){
			if(Long.class.isInstance( obj )) nDefValue = (long)obj;
			else{
				try{ nDefValue = Long.parseLong( obj.toString() ); }
				catch (Exception e){}
			}
		}
		return nDefValue;
	}

	public String getStr(String key){
		Object obj = get(key);
		return obj == null ? null : obj.toString();
	}

	public String getStr(String key, String nDefValue){
		Object obj = get(key);
		return obj!=null ? obj.toString() : nDefValue;
	}

	public Boolean getBoolean(String key){ return (Boolean)get(key); }
	public Boolean getBoolean(String key, Boolean bDefValue){
		Object out = get(key);
		// A value of another type, such as the string "true", throws ClassCastException instead of
		// returning the default.
		return out!=null ? (Boolean) out : bDefValue;
	}

	public double getDouble(String key) {
		return (double)get(key);
	}

	public double getDouble(String key, double def) {
		Object obj = get(key);
		if(obj != null){
			if(Double.class.isInstance( obj )) def = (double)obj;
			else{
				// Text from other types is parsed, so an Integer 5 reads as "5" and becomes 5.0.
				try{ def = Double.parseDouble( obj.toString() ); }
				catch (Exception e){}
			}
		}
		return def;
	}

	public mapAO getAO(String key){
		Object out = get(key);
		// A missing key or a value that is not a mapAO both give null.
		return (out==null) ? null : ((mapAO.class.isInstance(out)) ? (mapAO)out : null);
	}

	public listA keyList( ) {
		Set<String> keySet = this.keySet();
		listA keyList = new listA();
		for (Iterator<String> iter = keySet.iterator(); iter.hasNext();) {
			keyList.addLast( iter.next() );
		}
		return keyList;
	}

}
