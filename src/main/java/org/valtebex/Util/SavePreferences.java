package org.valtebex.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SavePreferences {

    /**
     * Writes to the default shared preferences, where the screens read "userid" and the others.
     */
    public void SavePreferencesString(String key, String value, Context context) {
        SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
