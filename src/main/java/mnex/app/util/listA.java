/*
 * A linked list of strings that can be filled from a set or an array, either appended to an
 * existing list with merge or copied into a new one with from. Duplicates are kept, in the
 * source's iteration order.
 */
package mnex.app.util;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

public class listA extends LinkedList<String>{

	static final long serialVersionUID = 3283017360491468157L;

	/**
	 * Starts at -1, and is volatile so a write on one thread is seen by reads on another.
	 */
	public volatile long cur = -1;
	public Object extra = null;

	public listA(){super();}

	public int merge( Set<String> list ) {
		for(Iterator<String> it = list.iterator(); it.hasNext();){
			this.add( it.next() );
		}
		// Returns the list's new total size, not the number of items added.
		return this.size();
	}
	public int merge( String[] args ) {
		for(String it : args )  this.add(it);
		return this.size();
	}

	public static listA from( Set<String> list ) {
		listA out = new listA();
		for(Iterator<String> it = list.iterator(); it.hasNext();){
			out.add( it.next() );
		}
		return out;
	}

	public static listA from( String[] args ) {
		listA out = new listA();
		for(String it : args )  out.add(it);
		return out;
	}

}
