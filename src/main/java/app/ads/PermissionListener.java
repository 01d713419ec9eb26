/*
 * Handles the Dexter report for a multi-permission request made from SplashActivity. Only when
 * every requested permission is granted does it open StartActivity and then ask AdsHelper for the
 * "DefaultInterstitial" ad. A partial or full denial does nothing. When Dexter asks for a
 * rationale, the request is continued at once, so no explanation is shown.
 */
package app.ads;

import android.content.Intent;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import adsupport.AdsHelper;

import ko.device.manager.bluetooth.bluetoothmanager.activity.StartActivity;
import ko.device.manager.bluetooth.bluetoothmanager.ui.SplashActivity;

/**
 * Carries on after the start button's storage permission request: with every permission granted,
 * StartActivity opens as it does below API 23; otherwise the menu stays.
 */
public class PermissionListener implements MultiplePermissionsListener {
    public final SplashActivity activity;

    public PermissionListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            activity.startActivity(new Intent(activity, StartActivity.class));
            // The interstitial is requested after startActivity, so it appears over the screen
            // being opened.
            AdsHelper.showInterstitialAd("DefaultInterstitial");
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
