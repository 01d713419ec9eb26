/*
 * Guides the user toward one Bluetooth device by signal strength. onCreate builds a DeviceEntry
 * from the launching intent's name, mac, rssi and type extras. It also sets the scanner's scan
 * modes and address filter and registers a bond receiver. onResume registers this activity with
 * the BluetoothScanner and starts scanning; onPause stops scanning but keeps the mode flags for
 * the next resume. Each scan update goes through onDevicesChanged to updateDistance, which turns
 * rssi into a hint, a distance step and a vibration. The pair, play, found and help buttons act on
 * SelectionState.device, the scanner's media player and two other screens.
 */
package ko.device.manager.bluetooth.bluetoothmanager.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.danilomendes.progressbar.InvertedTextProgressbar;

import utils.DialogHelper;

import java.util.ArrayList;

import ko.device.manager.bluetooth.bluetoothmanager.R;

import me.grantland.widget.AutofitTextView;

import app.bluetooth.BluetoothScanner;
import app.bluetooth.DeviceEntry;
import app.bluetooth.listeners.FindDialogCancelListener;
import app.bluetooth.listeners.FindDialogOkListener;

import app.data.SelectionState;

public class FindActivity extends AppCompatActivity implements BluetoothScanner.DevicesListener, BluetoothScanner.BluetoothStateListener {

    public static InvertedTextProgressbar progressBar;
    public String helpTag = "help";
    public String backTag = "back";
    public String foundDoneTag = "found_done";
    /**
     * The tracked device. updateDistance replaces it with each new scan entry, so its rssi is
     * always the latest reading applied.
     */
    public DeviceEntry device;
    public ImageView deviceImage;
    public ImageView infoImage;
    public TextView nameText;
    public TextView typeText;
    public AutofitTextView hintText;
    public TextView distanceText;
    public RelativeLayout pairLayout;
    public RelativeLayout playLayout;
    public RelativeLayout foundLayout;
    public RelativeLayout helpLayout;
    public TextView playLabel;
    public Animation pushAnimation;
    /**
     * Holds the scan settings, the listener registration and the MediaPlayer the play button uses.
     * onCreate configures it before onResume starts it.
     */
    public BluetoothScanner scanner = new BluetoothScanner();


    /**
     * Acts only when a bond moves from bonding to bonded, which hides the pair button and lets the
     * play button follow a2dpConnected. Other transitions, including bond removal, leave both
     * buttons as they are.
     */
    public final BroadcastReceiver bondReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.bluetooth.device.action.BOND_STATE_CHANGED".equals(intent.getAction())) {
                int bondState = intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", Integer.MIN_VALUE);
                int prevBondState = intent.getIntExtra("android.bluetooth.device.extra.PREVIOUS_BOND_STATE", Integer.MIN_VALUE);
                if (bondState == BluetoothDevice.BOND_BONDED && prevBondState == BluetoothDevice.BOND_BONDING) {
                    pairLayout.setVisibility(View.GONE);
                    if (BluetoothScanner.a2dpConnected) {
                        playLayout.setVisibility(View.VISIBLE);
                    } else {
                        playLayout.setVisibility(View.GONE);
                    }

                }
            }
        }
    };

    /**
     * If Bluetooth or location is off, the screen closes with result 1. indexOf matches by equals
     * on DeviceEntry. An rssi of -32768 means no reading, so the hint resets and the distance
     * clears. The play button follows a2dpConnected, which the A2DP proxy sets only after onResume.
     */
    @Override
    public void onDevicesChanged(ArrayList<DeviceEntry> devices) {
        playLayout.setVisibility(BluetoothScanner.a2dpConnected ? View.VISIBLE : View.GONE);
        if (scanner.isBluetoothEnabled()) {
            if (scanner.isLocationEnabled(this)) {
                // Example: an entry for this device with rssi -72 goes to updateDistance. An index
                // of -1, or a reading of -32768, falls through to the reset below.
                int index = devices.indexOf(device);
                if (index > -1 && devices.get(index).rssi != Short.MIN_VALUE) {
                    updateDistance(devices.get(index));
                    return;
                }
                hintText.setText(getResources().getString(R.string.hint_0));
                distanceText.setText("");
                return;
            }
            setResult(RESULT_FIRST_USER);
            finish();
        } else {
            setResult(RESULT_FIRST_USER);
            finish();
        }


    }

    @Override
    public void onBluetoothOn() {
    }

    @Override
    public void onBluetoothOff() {
        // Scanning stops and this listener detaches before the screen closes, with the same result
        // code onDevicesChanged uses when Bluetooth is off.
        scanner.disableScanning();
        scanner.unregister(this);
        setResult(RESULT_FIRST_USER);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Runs BackNavigation.handleBack, then closes. No result is set here, so the caller gets
        // RESULT_CANCELED unless one was set earlier.
        BackNavigation.handleBack();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);

        pushAnimation = AnimationUtils.loadAnimation(this, R.anim.viewpush);
        deviceImage = findViewById(R.id.find_img_device);
        nameText = findViewById(R.id.txtDeviceName);
        typeText = findViewById(R.id.txtDeviceType);
        hintText = findViewById(R.id.txtHint);
        distanceText = findViewById(R.id.find_txt_distance);
        pairLayout = findViewById(R.id.find_rel_pair);
        playLayout = findViewById(R.id.find_rel_play);
        foundLayout = findViewById(R.id.find_rel_found);
        helpLayout = findViewById(R.id.find_rel_help);
        playLabel = findViewById(R.id.find_lbl_play);
        progressBar = findViewById(R.id.itp_progress_2);

        // The bar starts at step 3, "3 m", and updateDistance later in onCreate overwrites it from
        // the intent's rssi.
        progressBar.setText("3 m");
        progressBar.setProgress(3);
        // SelectionState.paired decides whether the pair button shows. The play button follows
        // a2dpConnected in both branches.
        if (SelectionState.paired) {
            pairLayout.setVisibility(View.GONE);
            if (BluetoothScanner.a2dpConnected) {
                playLayout.setVisibility(View.VISIBLE);
            } else {
                playLayout.setVisibility(View.GONE);
            }

        } else {
            pairLayout.setVisibility(View.VISIBLE);
            if (BluetoothScanner.a2dpConnected) {
                playLayout.setVisibility(View.VISIBLE);
            } else {
                playLayout.setVisibility(View.GONE);
            }
        }
        pairLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selected device the click does nothing. Otherwise the button toggles: a
                // bonded device is unbonded and any other state starts bonding. Failures are only
                // printed.
                if (SelectionState.device != null) {
                    BluetoothDevice target = SelectionState.device;
                    // Bond methods are hidden API, so they are called by reflection.
                    if (target.getBondState() == BluetoothDevice.BOND_BONDED) {
                        try {
                            target.getClass().getMethod("removeBond").invoke(target);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            target.getClass().getMethod("createBond").invoke(target);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // result stays false unless playback starts, so the label changes only on success.
                // If the player is already playing, the click does nothing and shows no message.
                boolean result = false;
                if (!BluetoothScanner.a2dpConnected) {
                    DialogHelper.showMessage(scanner.context, "Info", "This device can't play sound or you are not connected to it!");
                } else if (!scanner.mediaPlayer.isPlaying()) {
                    try {
                        // The sound comes from the app's assets. reset returns the player to idle
                        // so it accepts a new data source whatever its prior state. The descriptor
                        // can be closed once setDataSource returns.
                        AssetFileDescriptor descriptor = scanner.context.getAssets().openFd("siren_sound.mp3");
                        scanner.mediaPlayer.reset();
                        scanner.mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                                descriptor.getLength());
                        descriptor.close();
                        // prepare() loads synchronously on the UI thread, and start() needs the
                        // prepared state it leaves.
                        scanner.mediaPlayer.prepare();
                        scanner.mediaPlayer.setVolume(1.0F, 1.0F);
                        scanner.mediaPlayer.start();
                        result = true;
                    } catch (Exception e) {
                        DialogHelper.showMessage(scanner.context, "Info", "This device can't play sound or you are not connected to it!");
                    }
                }
                if (result) {
                    playLabel.setText(getResources().getString(R.string.playing));
                }
            }
        });
        foundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The found screen opens and this one finishes, so going back from there does not
                // return here.
                startActivity(new Intent(FindActivity.this, FoundDoneActivity.class));
                finish();
            }
        });
        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen stays open, so back from help returns to it with scanning resumed.
                startActivity(new Intent(FindActivity.this, HelpActivity.class));
            }
        });
        // A missing rssi gives -32768, the same "no reading" value onDevicesChanged checks. A
        // missing type gives DEVICE_TYPE_UNKNOWN, which enables both scan modes below.
        this.device = new DeviceEntry(getIntent().getStringExtra("name"),
                getIntent().getStringExtra("mac"),
                getIntent().getIntExtra("rssi", Short.MIN_VALUE),
                getIntent().getIntExtra("type", BluetoothDevice.DEVICE_TYPE_UNKNOWN));
        // Icon, name and type come from SelectionState, while the tracked entry comes from the
        // intent extras.
        deviceImage.setImageResource(SearchActivity.getDeviceIcon(SelectionState.type));
        nameText.setText(SelectionState.name);
        typeText.setText(SearchActivity.getDeviceTypeName(SelectionState.type));
        // Applies the intent's rssi at once, so the hint, bar and a vibration reflect a first
        // reading before any scan result arrives.
        updateDistance(this.device);
        try {
            // A classic device scans classic only, an LE device LE only with its own restart delay
            // and timeout, anything else both. The address filter keeps results to this device.
            if (this.device.type == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
                this.scanner.classicEnabled = true;
            } else if (this.device.type == BluetoothDevice.DEVICE_TYPE_LE) {
                this.scanner.leEnabled = true;
                this.scanner.leRestartDelay = 2000;
                this.scanner.deviceTimeoutSeconds = 3000;
            } else {
                this.scanner.classicEnabled = true;
                this.scanner.leEnabled = true;
            }
            this.scanner.addressFilter = this.device.address;
        } catch (Exception e) {
        }

        // Registered here and unregistered in onDestroy, so bond changes are still seen while the
        // screen is paused and scanning is off.
        registerReceiver(this.bondReceiver, new IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED"));

        infoImage = findViewById(R.id.find_img_info);
        infoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);

                // Reuses the rate dialog layout with info text, and hides the cancel button so
                // only OK remains.
                Dialog dialog = new Dialog(FindActivity.this, R.style.TransparentBackground);
                // No title; it must be requested before setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_rate);
                Button dialogYes = dialog.findViewById(R.id.dialog_conform_btn_yes);
                Button dialogCancel = dialog.findViewById(R.id.dialog_conform_btn_no);
                TextView dialogHeader = dialog.findViewById(R.id.dialog_conform_txt_header);
                TextView dialogMsg = dialog.findViewById(R.id.dialog_conform_txt_message);
                dialogHeader.setText("Search Info");
                dialogMsg.setText("- This Screen Display that how far your Bluetooth Device from you.\n\n- Walk Slowly & Watch For the Meter until You Find Your Device.\n\n- Click on 'Pair Button' if you want to pair your Device.\n\n- Hints change as per distance in hint box.\n\n- If your Device is already paired then 'Play Sound Button' is display here instead of 'Pair device Button'.\n\n- Click on 'Play Sound Button' for playing sound in connected device for accurate location of your lost device.");
                dialogYes.setText("OK");
                dialogCancel.setText("Cancel");
                dialogCancel.setVisibility(View.GONE);
                dialogYes.setOnClickListener(new FindDialogOkListener(FindActivity.this, dialog));
                dialogCancel.setOnClickListener(new FindDialogCancelListener(FindActivity.this, dialog));
                dialog.show();
            }
        });
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(this.bondReceiver);
        // Releasing the player stops any siren still playing when the screen ends.
        scanner.mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Makes the entry the tracked device, then maps rssi through strict thresholds. The hint uses
     * cuts at -60, -70, -80 and -90; the distance steps add cuts at -40 and -75. Example: rssi -72
     * gives hint_3 and step 3, "3m", and a 300 ms vibration.
     */
    public final void updateDistance(DeviceEntry device) {
        this.device = device;
        hintText.setText(device.rssi > -60 ? getResources().getString(R.string.hint_5) : device.rssi > -70 ? getResources().getString(R.string.hint_4) : device.rssi > -80 ? getResources().getString(R.string.hint_3) : device.rssi > -90 ? getResources().getString(R.string.hint_2) : getResources().getString(R.string.hint_1));

        // milseconds stays 0 for readings of -80 and below, so weak signals never vibrate.
        // Stronger steps vibrate longer, from 200 ms at step 4 up to 2000 ms at 0.5 m.
        long milseconds = 0;
        String distance;
        // Map the signal strength to a distance, progress step and vibration length.
        if (device.rssi > -40) {
            try {
                progressBar.setProgress(0);
                progressBar.setText("0.5 m");
                distance = "0.5m";
            } catch (Exception e) {
                distance = device.rssi > -90 ? "5m" : "5+ m";
            }
            milseconds = 2000;
        } else if (device.rssi > -60) {
            progressBar.setProgress(1);
            progressBar.setText("1 m");
            distance = "1m";
            milseconds = 1000;
        } else if (device.rssi > -70) {
            progressBar.setProgress(2);
            progressBar.setText("2 m");
            distance = "2m";
            milseconds = 500;
        } else if (device.rssi > -75) {
            progressBar.setProgress(3);
            progressBar.setText("3 m");
            distance = "3m";
            milseconds = 300;
        } else if (device.rssi > -80) {
            progressBar.setProgress(4);
            progressBar.setText("4 m");
            distance = "4m";
            milseconds = 200;
        } else {
            // Because the test is strict, exactly -90 lands on step 6, "5+ m".
            if (device.rssi > -90) {
                progressBar.setProgress(5);
                progressBar.setText("5 m");
            } else {
                progressBar.setProgress(6);
                progressBar.setText("5+ m");
            }
            distance = device.rssi > -90 ? "5m" : "5+ m";
        }
        distanceText.setText(distance);
        // API 26 and later uses a one-shot VibrationEffect at default amplitude, older versions
        // the length-only call. Exceptions are printed, so a failed vibration never stops the
        // update.
        if (milseconds > 0) {
            try {
                Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(milseconds, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(milseconds);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        // disableScanning clears the scan flags so that no restart is queued; onResume needs them back.
        boolean classic = this.scanner.classicEnabled, le = this.scanner.leEnabled;
        this.scanner.disableScanning();
        this.scanner.classicEnabled = classic;
        this.scanner.leEnabled = le;
        // Matches the register call in onResume, so registration and scanning pause and resume
        // together.
        this.scanner.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered before scanning starts, so the first results already have
        // somewhere to go.
        this.scanner.register(this);
        this.scanner.startScanning();
    }


}
