/*
 * Shows a banner ad, a back button and a fixed block of usage instructions written in code rather
 * than taken from the layout.
 */
package ko.device.manager.bluetooth.bluetoothmanager.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ko.device.manager.bluetooth.bluetoothmanager.MyApplication;
import ko.device.manager.bluetooth.bluetoothmanager.R;

import app.bluetooth.listeners.HelpBackClickListener;

public class HelpActivity extends AppCompatActivity {

    public TextView helpText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        FrameLayout frameLayout = this.findViewById(R.id.admobview);
        // The banner goes into the admobview container through MyApplication.loadBannerAd, which
        // receives both the activity and the frame.
        MyApplication.loadBannerAd(this, frameLayout);

        // Covers the on-screen back icon; the system back key goes through onBackPressed below.
        findViewById(R.id.iv_back).setOnClickListener(new HelpBackClickListener(this));
        helpText = findViewById(R.id.txt_help);
        // The text is one literal with \n and \t breaks, so changing the wording means editing
        // code, not a string resource.
        helpText.setText("This app will help you find your lost Bluetooth Devices like Handset, Headphone etc..\n\nFollow these guidelines to bluetoothmanager your's:\n\t\n\t- Turn off Bluetooth on other devices that you don't look for\n\t\n\t- Allow Bluetooth and Location permissions\n\t\n\t- Turn on Bluetooth and Location\n\t\n\t- Click Scan To Locate button to start scanning\n\t\n\t- Click on the device that you think it's yours\n\t\n\t- Walk slowly and watch for the meter until you find your device\n\n\nRemember that you can't locate turned off devices, and some devices that are already paired with some other device.");
    }

    /**
     * Back calls BackNavigation.handleBack, then leaves, as FindActivity does.
     */
    @Override
    public void onBackPressed() {
        BackNavigation.handleBack();
        finish();
    }

}
