package app.data;

import android.bluetooth.BluetoothDevice;

/**
 * One row of the available, paired and favourite lists.
 */
public class DeviceInfo {
    public String address;
    public BluetoothDevice device;
    /**
     * Bond status text shown on the selected row, or null.
     */
    public String status;
}
