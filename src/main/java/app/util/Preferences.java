package app.util;

import android.content.Context;

/**
 * Saved flags, in the store that DialogHelper.getFlag reads.
 */
public final class Preferences {

    public static final String NAME = "settings";

    public static void putBoolean(String key, boolean value, Context context) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
