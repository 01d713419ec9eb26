/*
 * Menu screen that LauncherActivity opens. Its four buttons start the app, open the store listing,
 * open the more-apps link or show the policy, and back opens ExitActivity. Like StartActivity, it
 * sets up AdsHelper's interstitial and banner plus a local InterstitialAd with its unit id from
 * LauncherActivity.adConfig, which loadInterstitial and continueAfterAd load. On API 23 and above,
 * Start first runs a storage permission check that PermissionListener answers; below that it opens
 * StartActivity directly.
 */
package ko.device.manager.bluetooth.bluetoothmanager.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;

import adsdk.AdType;
import adsdk.BannerAdView;
import adsdk.AdPlacement;

import adsupport.AdsHelper;

import ko.device.manager.bluetooth.bluetoothmanager.R;
import ko.device.manager.bluetooth.bluetoothmanager.activity.StartActivity;

import app.ads.PermissionListener;
import app.ads.SplashAdListener;
import app.ads.InterstitialAdListener;
import app.ads.BannerAdListener;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int INITIAL_VALUE = 0;
    public InterstitialAd interstitialAd;
    public ImageView startButton, moreButton, rateButton, policyButton;
    /**
     * Becomes 1 once Start has been tapped.
     */
    public int startRequested = 0;

    @Override
    public void onBackPressed() {
        // Opens ExitActivity on every back press, and also shows the local interstitial when one
        // is loaded. This screen itself is not finished here.
        startActivity(new Intent(SplashActivity.this, ExitActivity.class));
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.btn_more:
                // More apps needs a connection. Offline it only shows a toast; online it opens the
                // more-apps link from adConfig, with a toast if no app can open it.
                ConnectivityManager c = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = c.getActiveNetworkInfo();
                Boolean isConnect = activeNetwork != null && activeNetwork.isConnected();

                if (isConnect) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LauncherActivity.adConfig.getMoreapps()));
                    try {
                        startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                return;
            case R.id.btn_policy:
                startActivity(new Intent(SplashActivity.this, PolicyActivity.class));
                return;
            case R.id.btn_rate:
                // Store listing for this app's own package name.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                try {
                    startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.btn_start:
                startRequested = 1;
                // API 23 added runtime permissions, so only from that level are the storage
                // permissions checked through Dexter, with PermissionListener receiving the
                // result.
                if (Build.VERSION.SDK_INT >= 23) {
                    Dexter.withActivity(SplashActivity.this).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new PermissionListener(SplashActivity.this)).check();
                    return;
                } else {
                    // Older versions grant permissions at install, so StartActivity opens at once,
                    // shown with AdsHelper's interstitial.
                    startActivity(new Intent(SplashActivity.this, StartActivity.class));
                    AdsHelper.showInterstitialAd("DefaultInterstitial");
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Same ad order as StartActivity. The interstitial listener is set before loadInterstitial,
        // and the banner goes in at index 0 with full width.
        AdsHelper.prepareAd(SplashActivity.this, "ee9a9199", AdType.INTERSTITIAL);
        AdsHelper.setListener(new InterstitialAdListener(SplashActivity.this));
        AdsHelper.loadInterstitial();

        AdsHelper.prepareAd(SplashActivity.this, "ee9a9199", AdType.BANNER);
        FrameLayout bannerContainer = findViewById(R.id.bannerContainer);

        BannerAdView bannerAd = AdsHelper.createBanner(SplashActivity.this, AdPlacement.SPLASH_SCREEN);
        bannerContainer.addView(bannerAd, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        bannerAd.setBannerListener(new BannerAdListener(SplashActivity.this, bannerContainer));
        AdsHelper.showBanner(bannerAd);

        interstitialAd = new InterstitialAd(SplashActivity.this);
        // Takes the unit id adConfig held when this screen was created.
        interstitialAd.setAdUnitId(LauncherActivity.adConfig.getAdMobInter());
        interstitialAd.setAdListener(new SplashAdListener(SplashActivity.this));
        loadInterstitial();

        startButton = findViewById(R.id.btn_start);
        startButton.setOnClickListener(this);
        rateButton = findViewById(R.id.btn_rate);
        moreButton = findViewById(R.id.btn_more);
        policyButton = findViewById(R.id.btn_policy);
        rateButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        policyButton.setOnClickListener(this);

    }

    @Override
    public void onPause() {
        // AdsHelper's ads are paused and resumed along with the screen.
        super.onPause();
        AdsHelper.pause(SplashActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdsHelper.resume(SplashActivity.this);
    }

    /**
     * Called when the interstitial closes: loads the next one.
     */
    public void continueAfterAd() {
        loadInterstitial();
    }

    /**
     * Requests a new ad only when none is loaded, so continueAfterAd fetches the next ad after one
     * is shown, and a ready ad is kept.
     */
    public final void loadInterstitial() {
        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
