package brinoria.business.card.invitation.wedding.cardmaker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Same wrapper as SharedPreference but over a separate private file, "fontface". Keys here never
 * collide with those in "level". Writes commit synchronously.
 */
public class SharedPreference1 {
    public static final String PREFS_NAME = "fontface";
    SharedPreferences prefrence;
    SharedPreferences.Editor editor;

    public void putString(Context key, String value1, String value2) {
        prefrence = key.getSharedPreferences(PREFS_NAME, 0);
        editor = prefrence.edit();
        editor.putString(value1, value2);
        editor.commit();
    }

    public String getString(Context key, String PREFS_KEY) {
        String value;
        prefrence = key.getSharedPreferences(PREFS_NAME, 0);
        // Returns an empty string for a missing key, never null.
        value = prefrence.getString(PREFS_KEY, "");
        return value;

    }

    public void removeString(Context key, String PREFS_KEY) {
        prefrence = key.getSharedPreferences(PREFS_NAME, 0);
        editor = prefrence.edit();
        editor.remove(PREFS_KEY);
        editor.commit();
    }

    public void putInt(Context key, String value1, int value2) {
        prefrence = key.getSharedPreferences(PREFS_NAME, 0);
        editor = prefrence.edit();
        editor.putInt(value1, value2);
        editor.commit();
    }

    public int getInt(Context key, String PREFS_KEY) {
        int value;
        prefrence = key.getSharedPreferences(PREFS_NAME, 0);
        // Missing keys read as 0.
        value = prefrence.getInt(PREFS_KEY, 0);
        return value;

    }

    public void removeInt(Context key, String PREFS_KEY) {
        prefrence = key.getSharedPreferences(PREFS_NAME, 0);
        editor = prefrence.edit();
        editor.remove(PREFS_KEY);
        editor.commit();
    }


    public void putBoolean(Context key, String value1, Boolean value2) {
        prefrence = key.getSharedPreferences(PREFS_NAME, 0);
        editor = prefrence.edit();
        editor.putBoolean(value1, value2);
        editor.commit();
    }

    public Boolean getBoolean(Context key, String PREFS_KEY) {
        boolean value;
        prefrence = key.getSharedPreferences(PREFS_NAME, 0);
        // A missing key reads as true, so callers asking for an unset flag get true.
        value = prefrence.getBoolean(PREFS_KEY, true);
        return value;

    }

    public void removeBoolean(Context key, String PREFS_KEY) {
        prefrence = key.getSharedPreferences(PREFS_NAME, 0);
        editor = prefrence.edit();
        editor.remove(PREFS_KEY);
        editor.commit();
    }

    /**
     * Clears only the "fontface" file.
     */
    public void clearSharedPreference(Context key) {
        prefrence = key.getSharedPreferences(PREFS_NAME, 0);
        editor = prefrence.edit();
        editor.clear();
        editor.commit();
    }

    public void putFloat(Context key, String value1, float value2) {
        prefrence = key.getSharedPreferences(PREFS_NAME, 0);
        editor = prefrence.edit();
        editor.putFloat(value1, value2);
        editor.commit();
    }

    public float getFloat(Context key, String PREFS_KEY) {
        float value;
        prefrence = key.getSharedPreferences(PREFS_NAME, 0);
        // Missing keys read as 0.
        value = prefrence.getFloat(PREFS_KEY, 0);
        return value;

    }

    public void removeFloat(Context key, String PREFS_KEY) {
        prefrence = key.getSharedPreferences(PREFS_NAME, 0);
        editor = prefrence.edit();
        editor.remove(PREFS_KEY);
        editor.commit();
    }

}
