/*
 * Reads and writes string and int settings in one private SharedPreferences file, which every
 * instance opens by the same name.
 */
package cn.jalmetia.wsb.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings kept in the app's SharedPreferences.
 */
public class PrefHelper {
    private static final String PREF_NAME = "wsb_pref";

    private SharedPreferences pref;

    public PrefHelper(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        // A key that was never set, or was removed, reads as the empty string here and as 0 in
        // getInt.
        return pref.getString(key, "");
    }

    public void set(String key, String value) {
        // commit() writes synchronously on the calling thread, and its success result is ignored.
        pref.edit().putString(key, value).commit();
    }

    public int getInt(String key) {
        return pref.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        pref.edit().putInt(key, value).commit();
    }

    public void remove(String key) {
        pref.edit().remove(key).commit();
    }
}
