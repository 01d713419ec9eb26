/*
 * Removes the bond with the settings adapter's selectedDevice through BluetoothDevice's removeBond
 * method, then reloads the device list.
 */
package app.bluetooth.paired;

import android.bluetooth.BluetoothDevice;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;

import ko.device.manager.bluetooth.bluetoothmanager.activity.PairedActivity;

public class UnpairClickListener  implements View.OnClickListener {
    public final PairedSettingAdapter adapter;
    public UnpairClickListener(PairedSettingAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        BluetoothDevice btDevice = adapter.selectedDevice;
        try {
            // removeBond is a hidden API, so it is called through reflection
            Class btDeviceInstance =Class.forName("android.bluetooth.BluetoothDevice");
            Method removeBondMethod = btDeviceInstance.getMethod("removeBond");
            // The Boolean result is only logged; a false result or an exception still leads to the
            // refresh below.
            Boolean removeBondState = (Boolean)removeBondMethod.invoke(btDevice);
            Log.i("Log", "Removed"+removeBondState);
        } catch (Exception e) {
            e.printStackTrace();
        }

        PairedActivity.refreshDeviceList();
    }
}
