/*
 * Writes debug lines to Android's log at info level, each prefixed with the calling file or class
 * name and method. The out overloads turn strings, arrays, maps and key/value pairs into one
 * comma-separated line and pass it to _out. _out looks up the caller on the stack, picks the tag
 * and writes the line. The static flags are shared by every caller: bEnable turns all output off,
 * bClassName switches the prefix from file name to class name, and tagName overrides the tag.
 */
package mnex.app.util;

import android.util.Log;

public class log{
	public static boolean bEnable = true;
	public static boolean bClassName = false;

	public static Object tagName = null;

	/**
	 * The stack index fits only calls that pass through exactly one public out method before
	 * reaching _out; any extra layer between them shifts which frame is reported.
	 */
	private static void _out(String msg){
		if(!bEnable) return;

		// [ caller of the public log method
		StackTraceElement ste = Thread.currentThread().getStackTrace()[4];

		String tag = null;
		if(tagName != null) tag = tagName.toString();
		String val;
		if(bClassName) val = ste.getClassName();
		else		   val = ste.getFileName();

		// Without tagName the tag is the current time in milliseconds, so it differs from call to
		// call.
		if(tag == null)	tag = "" + date.milliNow();
		Log.i(tag, "["+val + "::" + ste.getMethodName() + "] " + msg);
	}

	public static void out(String[] args){
		if(args==null){
			_out("null");
			return;
		}

		StringBuilder sbLine = new StringBuilder();
		int index = 0;
		int count = args.length;

		// [ 콤마 구분 처리.
		for(index=0; index<count; index++){
			// The separator depends on the builder's length, so an empty first string adds no
			// comma: {"", "a"} logs "a".
			if( sbLine.length() != 0 )	sbLine.append(", ");

			String strTmp = (args[index] == null) ? "null" : args[index];
			sbLine.append(strTmp );
		}
		_out(sbLine.toString());
	}

	public static void out(String msg){
		if(msg == null)	_out("null");
		else			_out(msg);
	}

	public static void out(mapAA map){
		if(map == null){
			_out("null");
			return;
		}

		// HashMap key order is unspecified, so the pairs can print in any order.
		StringBuilder sbLine = new StringBuilder();
		// [ 콤마 구분 처리.
		for( String it : map.keySet() ){
			if( sbLine.length() != 0 )	sbLine.append(", ");

			String strTmp = (map.get(it) == null) ? "null" : map.get(it).toString();
			sbLine.append(it + "=" + strTmp );
		}
		_out(sbLine.toString());
	}

	public static void out(mapAO map){
		if(map == null){
			_out("null");
			return;
		}

		StringBuilder sbLine = new StringBuilder();
		// [ 콤마 구분 처리.
		for( String it : map.keySet() ){
			if( sbLine.length() != 0 )	sbLine.append(", ");

			String strTmp = (map.get(it) == null) ? "null" : map.get(it).toString();
			sbLine.append(it + "=" + strTmp );
		}
		_out(sbLine.toString());
	}

	public static void alert(String msg){
		if(!bEnable) return;

		StackTraceElement ste = Thread.currentThread().getStackTrace()[4];
		String tag = null;
		if(tagName != null) tag = tagName.toString();
		String val;
		if(bClassName) val = ste.getClassName();
		else		   val = ste.getFileName();
		if(tag == null)	tag = "" + date.milliNow();

		// The message line sits between two separator lines, all three written at info level under
		// the same tag.
		Log.i(tag, ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::");
		Log.i(tag, "["+val + "::" + ste.getMethodName() + "] " + msg);
		Log.i(tag, ":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::");
	}

	public static void out(pairAA[] args){
		if(args==null){
			_out("null");
			return;
		}

		StringBuilder sbLine = new StringBuilder();
		int index = 0;
		int count = args.length;

		// [ 콤마 구분 처리.
		for(index=0; index<count; index++){
			if( sbLine.length() != 0 )	sbLine.append(", ");

			// A null element of args throws, while a null first prints as "null" through string
			// concatenation.
			String strTmp = (args[index].second == null) ? "null" : args[index].second;
			sbLine.append(args[index].first + "=" + strTmp );
		}
		_out(sbLine.toString());
	}

	public static void out(pairAO[] args){
		if(args==null){
			_out("null");
			return;
		}

		StringBuilder sbLine = new StringBuilder();
		int index = 0;
		int count = args.length;

		// [ 콤마 구분 처리.
		for(index=0; index<count; index++){
			if( sbLine.length() != 0 )	sbLine.append(", ");

			String strTmp = (args[index].second == null) ? "null" : args[index].second.toString();
			sbLine.append(args[index].first + "=" + strTmp );
		}
		_out(sbLine.toString());
	}

	/**
	 * Shared across calls and replaced on each mem call.
	 */
	static mapAO memInfo;
	public static void mem( String from )
	{
		// Prints only when getHeapMemoryStatus returns a map, reading its "heap" and "free"
		// entries as text; these out calls report mem as the caller.
		memInfo = mnex_log.getHeapMemoryStatus();
		if(memInfo != null){
			out("::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::");
			out("::: " + from + " [ Memory Info ::: HeapSize/Free : " + memInfo.getStr("heap") + " / " + memInfo.getStr("free") + " ] :::");
			out("::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::");
		}
	}

}
