/*
 * Exit confirmation screen. The Yes and No buttons get listeners from the ads package. A native
 * content ad is loaded into exit_ad_frame, using the native unit id held in LauncherActivity's
 * static adConfig.
 */
package ko.device.manager.bluetooth.bluetoothmanager.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import ko.device.manager.bluetooth.bluetoothmanager.R;

import app.ads.FinishAffinityClickListener;
import app.ads.FinishClickListener;
import app.ads.NativeAdLoadedListener;
import app.ads.SilentAdListener;

/**
 * Asks whether to leave the app, over a native content ad.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        FrameLayout adFrame = findViewById(R.id.exit_ad_frame);
        findViewById(R.id.btn_exit_yes).setOnClickListener(new FinishAffinityClickListener(this));
        findViewById(R.id.btn_exit_no).setOnClickListener(new FinishClickListener(this));

        // The request starts in onCreate, and its result arrives later through
        // NativeAdLoadedListener, which is given the frame to fill. The SilentAdListener receives
        // the other ad events.
        new AdLoader.Builder(this, LauncherActivity.adConfig.getAdMobNative())
                .forContentAd(new NativeAdLoadedListener(this, adFrame))
                .withAdListener(new SilentAdListener())
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
