/*
 * Shows scan results as rows, each derived from one DeviceEntry: name, type, icon, a
 * signal-strength image, a rough distance label and the pairing state. The caller fills the public
 * result list and notifies the adapter. Each row's click goes to a listener bound to that entry.
 * While the shared feature flag is off, every row shows a locked signal image instead of a level.
 */
package app.bluetooth.paired;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.bluetooth.DeviceEntry;
import app.bluetooth.FeatureFlags;
import ko.device.manager.bluetooth.bluetoothmanager.R;
import ko.device.manager.bluetooth.bluetoothmanager.activity.SearchActivity;

public class ScanResultAdapter extends RecyclerView.Adapter<ScanResultAdapter.ScanResultViewHolder> {
    public Activity activity;
    /**
     * Starts empty; the item count and binding read it directly.
     */
    public ArrayList<DeviceEntry> scanResults = new ArrayList<>();

    public ScanResultAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return scanResults.size();
    }

    @Override
    public void onBindViewHolder(ScanResultAdapter.ScanResultViewHolder scanResultViewHolder, int position) {
        DeviceEntry scanResult = scanResults.get(position);
        scanResultViewHolder.nameView.setText(scanResult.name);
        scanResultViewHolder.typeView.setText(SearchActivity.getDeviceTypeName(scanResult.deviceClass));
        int rssi = scanResult.rssi;

        // The flag is checked first, so the locked image wins over any RSSI value. Short.MIN_VALUE
        // maps to level 0 before the range checks.
        if (!FeatureFlags.enabled) {
            scanResultViewHolder.signalView.setImageResource(R.drawable.ic_locked_signal_level);
        } else if(rssi == Short.MIN_VALUE) {
            scanResultViewHolder.signalView.setImageResource(R.drawable.ic_signal_level_0);
        } else if(rssi > -60) {
            scanResultViewHolder.signalView.setImageResource(R.drawable.ic_signal_level_4);
        } else if(rssi > -75) {
            scanResultViewHolder.signalView.setImageResource(R.drawable.ic_signal_level_3);
        } else if(rssi > -90) {
            scanResultViewHolder.signalView.setImageResource(R.drawable.ic_signal_level_2);
        } else {
            scanResultViewHolder.signalView.setImageResource(R.drawable.ic_signal_level_1);
        }

        scanResultViewHolder.iconView.setImageResource(SearchActivity.getDeviceIcon(scanResult.deviceClass));

        int distanceRssi = scanResult.rssi;
        // The distance label is a fixed step lookup on the same RSSI and ignores the flag. For
        // example, -50 gives "1m", -72 gives "3m", -85 gives "5m", and Short.MIN_VALUE gives "5+
        // m".
        scanResultViewHolder.distanceView.setText(distanceRssi > -40 ? "0.5m" : distanceRssi > -60 ? "1m" : distanceRssi > -70 ? "2m" :
                distanceRssi > -75 ? "3m" : distanceRssi > -80 ? "4m" : distanceRssi > -90 ? "5m" : "5+ m");
        // Any bond state other than bonded, including bonding, shows the unpaired label.
        if (scanResult.bondState == BluetoothDevice.BOND_BONDED) {
            scanResultViewHolder.pairedView.setText("Paired");
        } else {
            scanResultViewHolder.pairedView.setText("UnPair");
        }
        scanResultViewHolder.rowLayout.setOnClickListener(new ScanResultClickListener(this, scanResult));
    }

    @Override
    public ScanResultAdapter.ScanResultViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ScanResultViewHolder(activity.getLayoutInflater().inflate(R.layout.row_scan_result,
                viewGroup, false));
    }

    public class ScanResultViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public ImageView signalView;
        public RelativeLayout rowLayout;
        public TextView typeView;
        public TextView distanceView;
        public TextView pairedView;

        public ScanResultViewHolder(View view) {
            super(view);
            // The inflated row root must be a RelativeLayout, since it is cast directly and used
            // as the click target.
            rowLayout = (RelativeLayout) view;
            iconView = rowLayout.findViewById(R.id.scan_row_img_icon);
            signalView = rowLayout.findViewById(R.id.scan_row_img_signal);
            distanceView = rowLayout.findViewById(R.id.scan_row_txt_distance);
            nameView = rowLayout.findViewById(R.id.scan_row_txt_name);
            pairedView = rowLayout.findViewById(R.id.scan_row_txt_paired);
            typeView = rowLayout.findViewById(R.id.scan_row_txt_type);
        }
    }
}
