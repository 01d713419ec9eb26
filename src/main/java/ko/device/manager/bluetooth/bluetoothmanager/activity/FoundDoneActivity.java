/*
 * Shows a found confirmation that dismisses itself: five seconds after onCreate, a posted task
 * calls onBackPressed. That runs BackNavigation.handleBack and finishes, the same path a manual
 * back press takes.
 */
package ko.device.manager.bluetooth.bluetoothmanager.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import ko.device.manager.bluetooth.bluetoothmanager.R;

public class FoundDoneActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        BackNavigation.handleBack();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_done);
        new Handler().postDelayed((new Runnable() {
                    @Override
                    public final void run() {
                        onBackPressed();
                    }
                }), 5000L);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
