package app.ads;

import ko.device.manager.bluetooth.bluetoothmanager.ui.LauncherActivity;

import r5.n_2;

/**
 * Only keeps the launcher activity reference and adds no behaviour.
 */
public class LauncherCallbackHolder implements n_2 {
    public final LauncherActivity activity;

    public LauncherCallbackHolder(LauncherActivity launcherActivity) {
        this.activity = launcherActivity;
    }
}
