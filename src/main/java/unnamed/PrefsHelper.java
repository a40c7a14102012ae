/*
 * Static wrappers over one private SharedPreferences file named after the package. Reads use fixed
 * defaults, 1 for ints and false for booleans, and writes use apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static boolean rateDialogEnabled = true;

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    // An unset count reads as 1, so the rate dialog shows the first time
    public static int getInt(Context context, String key) {
        return getPrefs(context).getInt(key, 1);
    }

    public static void putInt(Context context, String key, int value) {
        // apply returns before the value reaches disk, but a read straight after already sees the
        // new value in memory.
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }
}
