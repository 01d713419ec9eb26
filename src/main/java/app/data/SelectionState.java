package app.data;

import android.bluetooth.BluetoothDevice;

/**
 * The device picked on the search screen, read by FindActivity, and the selected row of the lists.
 */
public class SelectionState {
    public static BluetoothDevice device;
    public static String name;
    /**
     * Major device class of the picked device.
     */
    public static int type;
    public static boolean paired;
    public static int selectedPosition;
}
