/*
 * Labels a circle progress bar with its raw progress and a percent sign, ignoring the maximum, so
 * 40 of 200 shows 40%.
 */
package app.ads;

import com.dinuscxj.progressbar.CircleProgressBar;

import ko.device.manager.bluetooth.bluetoothmanager.ui.LauncherActivity;

public class PercentFormatter implements CircleProgressBar.ProgressFormatter {
    public PercentFormatter(LauncherActivity launcherActivity) {

    }

    @Override
    public CharSequence format(int progress, int max) {
        return progress + "%";
    }
}
