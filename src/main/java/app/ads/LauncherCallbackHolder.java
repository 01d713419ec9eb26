package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Map;

import dbclient.DatabaseException;
import dbclient.ValueEventListener;

import ko.device.manager.bluetooth.bluetoothmanager.ui.LauncherActivity;
import ko.device.manager.bluetooth.bluetoothmanager.ui.SplashActivity;

/**
 * Value listener of the "user" database node. It saves the ad settings the node holds under the
 * "admodel" preferences, has LauncherActivity read them again, then opens SplashActivity and closes the launcher.
 * A cancelled read only opens SplashActivity and closes the launcher.
 */
public class LauncherCallbackHolder implements ValueEventListener {
    public final LauncherActivity activity;

    public LauncherCallbackHolder(LauncherActivity launcherActivity) {
        this.activity = launcherActivity;
    }

    @Override
    public void onDataChange(Object value) {
        if (value instanceof Map) {
            Map<?, ?> node = (Map<?, ?>) value;
            SharedPreferences.Editor editor = activity.getSharedPreferences("admodel", Context.MODE_PRIVATE).edit();
            for (String key : new String[]{"adMobAppID", "adMobInter", "adMobBanner", "adMobNative", "fbInter",
                    "fbBanner", "fbNative", "fbNativeBanner", "privacy", "moreapps"}) {
                Object setting = node.get(key);
                if (setting != null) {
                    editor.putString(key, setting.toString());
                }
            }
            editor.apply();
            activity.loadAdConfig();
        }
        activity.startActivity(new Intent(activity, SplashActivity.class));
        activity.finish();
    }

    @Override
    public void onCancelled(DatabaseException error) {
        activity.startActivity(new Intent(activity, SplashActivity.class));
        activity.finish();
    }
}
