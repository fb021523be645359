/*
 * Converts between JSON text and the project's own containers, turning JSON arrays into listO
 * lists and JSON objects into mapAO maps at every depth of nesting. Encoding walks a list or mapAO
 * recursively, turning nested lists and maps into JSONArray and JSONObject values and null into
 * JSONObject.NULL. Decoding reverses this and turns JSONObject.NULL back into null. The public
 * encode and decode methods print any JSONException and return null instead of throwing.
 */
package mnex.app.util;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class json{

	public static Object _encode(List<?> list) throws JSONException {
		JSONArray array = new JSONArray();
		for(int i = 0; i < list.size(); i++) {
			Object item = list.get(i);

			if(item instanceof List<?>){
				item = _encode((List<?>) item);
			}else if(item instanceof mapAO){
				item = _encode((mapAO) item);
			}else if(item == null){
				item = JSONObject.NULL;
			}

			// Any value that is not a list, a mapAO or null goes to JSONArray unchanged, such as a
			// string, number or boolean.
			array.put(item);
		}
		return array;
	}

	public static Object _encode(mapAO map) throws JSONException {
		JSONObject mainObject = new JSONObject();
		for(String it : map.keySet()) {
			Object key = it;
			Object item = map.get( it );

			if(item instanceof List<?>){
				item = _encode((List<?>) item);
			}else if(item instanceof mapAO){
				item = _encode((mapAO) item);
			}else if(item == null){
				item = JSONObject.NULL;
			}

			// JSONObject.put rejects a NaN or infinite Double with a JSONException, which encode
			// then catches.
			mainObject.put(key.toString(), item);
		}
		return mainObject;
	}

	public static String encode( listO list ){
		String out = null;
		try {
			JSONArray jsonArray = (JSONArray)_encode(list);
			out = jsonArray.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return out;
	}

	public static String encode(mapAO map){
		String out = null;
		try {
			JSONObject jsonObj = (JSONObject)_encode( map );
			out = jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return out;
	}

	public static List<?> _decode(JSONArray jsonArray) throws JSONException{
		// The declared return type is List<?>, but the object built here is a listO, so callers
		// can cast it back.
		listO out = new listO();
		// Loop through the array
		for (int i=0;i<jsonArray.length();i++){
			Object objItem = jsonArray.get(i);
			if(objItem instanceof JSONArray){
				objItem = _decode( (JSONArray)objItem );
			}else if(objItem instanceof JSONObject){
				objItem = _decode( (JSONObject)objItem );
			}else if(objItem == JSONObject.NULL){
				objItem = null;
			}

			out.add( objItem );
		}

		return out;
	}

	public static mapAO _decode(JSONObject json) throws JSONException
	{
		Iterator<?> it = json.keys();
		mapAO out = new mapAO();
		while(it.hasNext())
		{
			// JSONObject keys are strings, so this cast holds.
			String key = (String)it.next();
			Object value = json.get(key);

			if(value instanceof JSONArray){
				value = _decode( (JSONArray)value );
			}else if(value instanceof JSONObject){
				value = _decode( (JSONObject)value );
			}else if(value == JSONObject.NULL){
				value = null;
			}

			out.put(key, value);
		}

		return out;
	}

	public static Object decode(String str)
	{
		// The first character chooses the parser, "[" for an array and "{" for an object; any
		// other start, including leading whitespace, returns null, and an empty string throws
		// StringIndexOutOfBoundsException.
		char ch = str.charAt(0);

		Object obj = null;
		switch(ch){
			case '[':{
				try {
					JSONArray ja = new JSONArray(str);
					obj = _decode(ja);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}break;

			case '{':{
				try {
					JSONObject jo = new JSONObject(str);
					obj = _decode(jo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}break;
		} // end switch

		return obj;
	}

}
