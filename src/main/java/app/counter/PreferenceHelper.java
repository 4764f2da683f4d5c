/*
 * Reads and writes boolean and int values in one SharedPreferences file, named by the
 * app_pref_name string resource and opened in mode 0 (private). Each method opens that file on
 * first use and keeps it in the preferences field, so later calls reuse it whatever Context they
 * pass.
 */
package app.counter;

import android.content.Context;
import android.content.SharedPreferences;

import com.lite.unseen.whatsdelete.noseen.unread.R;

public class PreferenceHelper {
    public static PreferenceHelper instance = new PreferenceHelper();
    /**
     * Both static fields refer to the same object, so either name reaches the same cached
     * preferences.
     */
    public static PreferenceHelper INSTANCE = instance;
    public SharedPreferences preferences;
    /**
     * Holds the editor from the latest write; each put method creates a fresh one with edit().
     */
    public SharedPreferences.Editor editor;

    public Boolean getBoolean(String key, boolean defaultValue, Context context) {
        if (this.preferences == null) {
            this.preferences = context.getSharedPreferences(context.getString(R.string.app_pref_name), 0);
        }
        return Boolean.valueOf(this.preferences.getBoolean(key, defaultValue));
    }

    public int getInt(String key, int defaultValue, Context context) {
        if (this.preferences == null) {
            this.preferences = context.getSharedPreferences(context.getString(R.string.app_pref_name), 0);
        }
        return this.preferences.getInt(key, defaultValue);
    }

    public void putBoolean(String key, Boolean value, Context context) {
        putBoolean2(key, value, context);
    }

    /**
     * The second argument is the value stored, not a fallback; a null Boolean throws
     * NullPointerException when unboxed.
     */
    public void putBoolean2(String key, Boolean defaultValue, Context context) {
        if (this.preferences == null) {
            this.preferences = context.getSharedPreferences(context.getString(R.string.app_pref_name), 0);
        }
        this.editor = this.preferences.edit();
        this.editor.putBoolean(key, defaultValue.booleanValue());
        this.editor.commit();
        this.editor.apply();
    }

    public void putInt(String key, int defaultValue, Context context) {
        if (this.preferences == null) {
            this.preferences = context.getSharedPreferences(context.getString(R.string.app_pref_name), 0);
        }
        this.editor = this.preferences.edit();
        this.editor.putInt(key, defaultValue);
        // commit writes synchronously, so the value is on disk before this method returns.
        this.editor.commit();
    }
}
