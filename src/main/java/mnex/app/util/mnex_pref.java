/*
 * Reads and writes typed values in the app's default SharedPreferences and can wipe every
 * preference file of the app. Each getter and setter first calls _init_set, which fetches the
 * default preferences again from _App.getInstance() into the static pref field. Setters write
 * synchronously with commit. Getters swallow read errors and fall back to a fixed or given
 * default; the String getters and the boolean getter with a default also repair the stored entry
 * on failure.
 */
package mnex.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;

public class mnex_pref {
	/**
	 * Shared by every method and reassigned by _init_set on each call, so it is valid only after
	 * that call.
	 */
	static SharedPreferences pref;
	static final int MODE = Context.MODE_PRIVATE;

	/**
	 * The con argument is not used; the default preferences always come from the application
	 * instance.
	 */
	public static void _init_set(Context con) {
		pref = PreferenceManager.getDefaultSharedPreferences(_App.getInstance());
	}

	/**
	 * Returns the boolean stored under val, or false when the key is absent or reading fails.
	 */
	public static boolean isNotFirstRun(Context con, String val) {
		return getPrefBoolean(con, val);
	}

	/**
	 * Each setPref overload reinitialises pref first, and commit writes to disk before returning.
	 */
	public static void setPref(Context con, String name, int value) {
		_init_set(con);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(name, value);
		editor.commit();
	}

	public static void setPref(Context con, String name, long value) {
		_init_set(con);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong(name, value);
		editor.commit();
	}

	public static void setPref(Context con, String name, float value) {
		_init_set(con);
		SharedPreferences.Editor editor = pref.edit();
		editor.putFloat(name, value);
		editor.commit();
	}

	public static void setPref(Context con, String name, String value) {
		_init_set(con);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(name, value);
		editor.commit();
	}

	public static void setPref(Context con, String name, boolean value) {
		_init_set(con);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(name, value);
		editor.commit();
	}

	public static int getPrefInt(Context con, String name) {
		// -1 is returned both for an absent key and for a failed read, so neither can be told
		// apart from a stored -1.
		int re = -1;
		try {
			_init_set(con);
			re = pref.getInt(name, -1);
		} catch (Exception e) {
		}
		return re;
	}

	public static int getPrefInt(Context con, String name, int re_default_value) {

		try {
			_init_set(con);
			re_default_value = pref.getInt(name, re_default_value);
		} catch (Exception e) {
		}
		return re_default_value;
	}

	public static float getPrefFloat(Context con, String name) {
		// 0 stands for both a missing key and a failed read.
		float re = 0;
		try {
			_init_set(con);
			re = pref.getFloat(name, 0);
		} catch (Exception e) {
		}
		return re;
	}

	public static long getPrefLong(Context con, String name) {
		// As with floats, 0 means missing or failed.
		long re = 0;
		try {
			_init_set(con);
			re = pref.getLong(name, 0);
		} catch (Exception e) {
		}
		return re;
	}

	public static String getPrefString(Context con, String name) {
		String re = "";
		try {
			_init_set(con);
			// An absent key yields the literal text "null", not a Java null. Reading a key that
			// holds another type throws ClassCastException in SharedPreferences; the entry is then
			// removed and "null" returned.
			re = pref.getString(name, "null");
		} catch (Exception e) {
			removePref(con, name);
			re = "null";
		}
		return re;
	}

	public static String getPrefString(Context con, String name, String re_default_value) {
		try {
			_init_set(con);
			re_default_value = pref.getString(name, re_default_value);
		} catch (Exception e) {
			// On failure the mismatched entry is replaced by the default, so later reads succeed
			// and return it.
			removePref(con, name);
			setPref(con, name, re_default_value);
		}
		return re_default_value;
	}

	public static boolean getPrefBoolean(Context con, String name) {
		boolean re = false;
		try {
			_init_set(con);
			re = pref.getBoolean(name, false);
		} catch (Exception e) {
		}

		return re;
	}

	public static boolean getPrefBoolean(Context con, String name, boolean re_default_value) {
		// When reading fails the stored value is reset and the given default returned.
		boolean re = false;
		try {
			_init_set(con);
			re = pref.getBoolean(name, re_default_value);
		} catch (Exception e) {
			setPref(con, name, re_default_value);
			re = re_default_value;
		}

		return re;
	}

	/**
	 * Returns true once the removal is committed, false if any step throws.
	 */
	public static boolean removePref(Context con, String val) {
		try {
			_init_set(con);
			SharedPreferences.Editor editor = pref.edit();
			editor.remove(val);
			editor.commit();
			return true;
		} catch (Exception e) {
		}

		return false;
	}
	
	public static void clearAllPref(Context ctx) {

		log.out("FILE DELETE = clearAllPref ");
		// Works on the shared_prefs directory in the app's data folder, where each preference file
		// is named after its preferences plus ".xml".
		File sharedPreferenceFile = new File(ctx.getFilesDir().getParent() + "/shared_prefs/");
		String[] list = sharedPreferenceFile.list();
		// list is null when the shared_prefs folder does not exist yet: nothing to clear.
		if (list == null) list = new String[0];
		for (int i = 0; i < list.length; i++) {
			// Stripping ".xml" gives the name getSharedPreferences expects. Clearing through the
			// editor also empties any in-memory copy, which deleting the file alone would leave in
			// place.
			String fileName = list[i].replace(".xml", "");
			ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().commit();
		}

		try {
			// An interrupt cuts the one-second pause short and is ignored; deletion still follows.
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
		}

		try {
			// Files are deleted only after clearing, so any SharedPreferences instance still
			// cached in memory already holds no values.
			for (int i = 0; i < list.length; i++) {
				File file = new File(sharedPreferenceFile, list[i]);
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
