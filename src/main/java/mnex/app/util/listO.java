/*
 * A linked list of arbitrary objects, which json decoding produces for JSON arrays. It can append
 * strings, read an element as a mapAO, and copy every element as text into a listA.
 */
package mnex.app.util;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

public class listO extends LinkedList<Object>{
	static final long serialVersionUID = 8989030506090127333L;

	public volatile long cur = -1;
	public Object extra = null;

	public listO(){super();}

	public int merge( Set<String> list ) {
		for(Iterator<String> it = list.iterator(); it.hasNext();){
			this.add( it.next() );
		}
		return this.size();
	}
	public int merge( String[] args ) {
		for(String it : args )  this.add(it);
		return this.size();
	}

	/**
	 * An index at or past the end returns null, while a negative index or an element that is not a
	 * mapAO throws.
	 */
	public mapAO getAO(int index){ return (size() <= index) ? null : (mapAO)this.get(index); }

	public listA toListA(){
		listA out = new listA();
		// Each element's toString is used, so a null element throws NullPointerException.
		for(Object n : this) out.add( n.toString() );
		return out;
	}

	public static listO from( Set<Object> list ) {
		listO out = new listO();
		for(Iterator<Object> it = list.iterator(); it.hasNext();){
			out.add( it.next() );
		}
		return out;
	}

	public static listO from( Object[] args ) {
		listO out = new listO();
		for(Object it : args )  out.add(it);
		return out;
	}

}
