/*
 * Main menu: five icons open the other screens or begin a device search, with interstitial and
 * banner ads shown around them. startSearch checks permissions, then Bluetooth, then location, and
 * asks the scanner to fix the first one missing. onActivityResult calls it again for request codes
 * 11 and 12, and once every check passes it opens SearchActivity with request code 13. Two
 * interstitials exist side by side: AdsHelper's shared one and a local InterstitialAd whose unit
 * id comes from LauncherActivity.adConfig, which loadInterstitial and continueAfterAd load.
 */
package ko.device.manager.bluetooth.bluetoothmanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import adsdk.AdType;
import adsdk.BannerAdView;
import adsdk.AdPlacement;

import adsupport.AdsHelper;

import utils.DialogHelper;

import androidx.core.content.ContextCompat;

import ko.device.manager.bluetooth.bluetoothmanager.R;
import ko.device.manager.bluetooth.bluetoothmanager.ui.LauncherActivity;

import app.bluetooth.listeners.StartBannerListener;
import app.bluetooth.listeners.StartAdListener;
import app.bluetooth.listeners.StartInterstitialListener;

import app.bluetooth.BluetoothScanner;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used as the child index when the banner is added to its container.
     */
    public static final int DEFAULT_CODE = 0;
    /**
     * Created in onCreate. showInterstitial and loadInterstitial do nothing while it is null.
     */
    public InterstitialAd interstitialAd;
    public ImageView icon1, icon2, icon3, icon4, icon5;
    public BluetoothScanner scanner;

    /**
     * Shows the local interstitial only once it has finished loading; otherwise the tap goes ahead
     * with no ad.
     */
    public final void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 starts a search only with RESULT_OK, and code 12 starts one for any
        // result. Code 13 with RESULT_FIRST_USER is SearchActivity ending because Bluetooth or
        // location went off.
        if ((requestCode == 11 && resultCode == RESULT_OK) || requestCode == 12) {
            startSearch();
        } else if (requestCode == 13 && resultCode == RESULT_FIRST_USER) {
            DialogHelper.showMessage(StartActivity.this, getResources().getString(R.string.title_info), getResources().getString(R.string.info_bt_loc_turn_off));
        }
    }

    @Override
    public void onClick(View v) {
        // icon1, icon3 and icon5 use the local interstitial, icon2 uses AdsHelper's, and icon4
        // goes through startSearch, which shows an ad only when it actually opens the search.
        switch (v.getId()) {
            case R.id.icon1:
                startActivity(new Intent(StartActivity.this, AvailableActivity.class));
                showInterstitial();
                break;

            case R.id.icon2:
                startActivity(new Intent(StartActivity.this, PairedActivity.class));
                AdsHelper.showInterstitialAd("DefaultInterstitial");
                break;
            case R.id.icon3:
                startActivity(new Intent(StartActivity.this, FavouriteActivity.class));
                showInterstitial();
                break;
            case R.id.icon4:
                startSearch();
                break;
            case R.id.icon5:
                startActivity(new Intent(StartActivity.this, HelpActivity.class));
                showInterstitial();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        Window window = getWindow();
        // The system bar background must be drawn by the window and the translucent flag cleared,
        // or setStatusBarColor has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorblue));

        // The interstitial listener is set before loadInterstitial so the load result reaches
        // StartInterstitialListener.
        AdsHelper.prepareAd(StartActivity.this, "ee9a9199", AdType.INTERSTITIAL);
        AdsHelper.setListener(new StartInterstitialListener(StartActivity.this));
        AdsHelper.loadInterstitial();

        AdsHelper.prepareAd(StartActivity.this, "ee9a9199", AdType.BANNER);
        FrameLayout bannerContainer = findViewById(R.id.bannerContainer);

        BannerAdView bannerAd = AdsHelper.createBanner(StartActivity.this, AdPlacement.START_SCREEN);
        // At index 0 the banner is drawn beneath any children already in the FrameLayout; it is
        // full width and as tall as its content.
        bannerContainer.addView(bannerAd, DEFAULT_CODE, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        bannerAd.setBannerListener(new StartBannerListener(StartActivity.this, bannerContainer));
        AdsHelper.showBanner(bannerAd);

        interstitialAd = new InterstitialAd(StartActivity.this);
        // Takes the unit id adConfig held when this screen was created, so later changes to
        // adConfig don't reach this ad.
        interstitialAd.setAdUnitId(LauncherActivity.adConfig.getAdMobInter());
        interstitialAd.setAdListener(new StartAdListener(StartActivity.this));
        loadInterstitial();

        // This screen's own scanner, separate from the one SearchActivity creates.
        scanner = new BluetoothScanner();

        icon1 = findViewById(R.id.icon1);
        icon2 = findViewById(R.id.icon2);
        icon3 = findViewById(R.id.icon3);
        icon4 = findViewById(R.id.icon4);
        icon5 = findViewById(R.id.icon5);

        icon1.setOnClickListener(this);
        icon2.setOnClickListener(this);
        icon3.setOnClickListener(this);
        icon4.setOnClickListener(this);
        icon5.setOnClickListener(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ads and the scanner registration are paused together with the screen and resumed in
        // onResume.
        AdsHelper.pause(StartActivity.this);
        scanner.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdsHelper.resume(StartActivity.this);
        scanner.register(this);
    }

    /**
     * Fixes at most one missing precondition per call. For example, with permissions granted but
     * Bluetooth off, it only asks to turn Bluetooth on, and a later call moves on to the location
     * check.
     */
    public void startSearch() {
        if (!scanner.hasPermissions(this)) {
            scanner.requestPermissions(this);
        } else if (!scanner.isBluetoothEnabled()) {
            scanner.requestEnableBluetooth(this);
        } else if (!scanner.isLocationEnabled(this)) {
            scanner.showLocationDialog(this);
        } else {
            // Code 13 ties the result of this screen to the RESULT_FIRST_USER branch in
            // onActivityResult.
            startActivityForResult(new Intent(StartActivity.this, SearchActivity.class), 13);
            AdsHelper.showInterstitialAd("DefaultInterstitial");
        }
    }

    /**
     * Called when the interstitial closes: loads the next one.
     */
    public void continueAfterAd() {
        loadInterstitial();
    }

    /**
     * Skips the request while an ad is already loaded, so the calls from onCreate and
     * continueAfterAd don't replace a ready ad.
     */
    public final void loadInterstitial() {
        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
