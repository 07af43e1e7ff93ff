/*
 * Wraps the private SharedPreferences file "level" with typed put, get and remove calls. Each call
 * fetches the file again from the given Context, and each write commits synchronously before
 * returning. GCMIntentService keeps its duplicate check pair and version-code flags here.
 */
package brinoria.business.card.invitation.wedding.cardmaker;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {
	public static final String PREFS_NAME = "level";
	/**
	 * Both fields are overwritten on every call and carry no state between calls.
	 */
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	public void putString(Context context, String key, String value) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor = preferences.edit();
		editor.putString(key, value);
		// commit writes to disk before returning, so a get right after sees the value.
		editor.commit();
	}

	public String getString(Context context, String key) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// An unset key reads as "". This is what the first push's duplicate check compares
		// against.
		return preferences.getString(key, "");

	}
	public void removeString(Context context, String key)
	{
		preferences=context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor=preferences.edit();
		editor.remove(key);
		editor.commit();
	}
	public void putInt(Context context, String key, int value) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public int getInt(Context context, String key) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// An unset key reads as 0, the same as a stored 0, so callers cannot tell the two apart.
		return preferences.getInt(key, 0);

	}
	public void removeInt(Context context, String key)
	{
		preferences=context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor=preferences.edit();
		editor.remove(key);
		editor.commit();
	}
	public void putFloat(Context context, String key, float value) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor = preferences.edit();
		editor.putFloat(key, value);
		editor.commit();
	}
	
	public float getFloat(Context context, String key) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return preferences.getFloat(key, 0);

	}
	  public void removeFloat(Context context, String key)
	    {
	    preferences=context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	    editor=preferences.edit();
	    editor.remove(key);
	    editor.commit();
	    }
	public void putBoolean(Context context, String key, Boolean value) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public Boolean getBoolean(Context context, String key) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// An unset key reads as true, not false.
		return preferences.getBoolean(key, true);

	}
	public void removeBoolean(Context context, String key)
	{
		preferences=context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor=preferences.edit();
		editor.remove(key);
		editor.commit();
	}
	
	/**
	 * This removes every key in "level", including the saved message and title pair, so the next
	 * push with that pair is no longer treated as a duplicate.
	 */
	public void clearSharedPreference(Context context)
	{
		preferences=context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		editor=preferences.edit();
		editor.clear();
		editor.commit();
	}
};
