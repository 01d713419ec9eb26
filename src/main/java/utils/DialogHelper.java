package utils;

import android.app.AlertDialog;
import android.content.Context;

import app.bluetooth.DismissDialogListener;
import app.util.Preferences;

public final class DialogHelper {

    /**
     * A message dialog whose one button closes it.
     */
    public static void showMessage(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DismissDialogListener())
                .show();
    }

    /**
     * A flag saved by Preferences.putBoolean; true until one is saved.
     */
    public static boolean getFlag(String key, Context context) {
        return context.getSharedPreferences(Preferences.NAME, Context.MODE_PRIVATE).getBoolean(key, true);
    }
}
