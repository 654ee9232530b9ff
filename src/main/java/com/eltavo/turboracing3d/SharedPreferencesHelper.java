/*
 * Wraps one private SharedPreferences file named by the caller: getters return the stored value or
 * the given default when the key is absent, and each setter writes one key through its own editor.
 */
package com.eltavo.turboracing3d;

import android.content.Context;
import android.content.SharedPreferences;

// Keeps the game's values in one private preferences file.
public class SharedPreferencesHelper {
    private final SharedPreferences mPreferences;

    public SharedPreferencesHelper(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getValue(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    public void putValue(String key, String value) {
        // apply() changes the in-memory value at once and writes to disk in the background.
        mPreferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }
}
