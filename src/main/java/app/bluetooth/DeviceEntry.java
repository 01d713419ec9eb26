/*
 * Holds one Bluetooth device's scan data; two entries are equal when their addresses match, which
 * is how the scanner's list merges repeated sightings. The device-based constructor copies its
 * fields from the BluetoothDevice and gives a device without a name a placeholder kept in a static
 * cache that cacheLock guards.
 */
package app.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

import java.util.HashMap;

public class DeviceEntry {

    public String name;
    public String address;
    public long lastSeen;
    public int rssi;
    public int type;
    public int bondState;
    public int deviceClass;
    public BluetoothDevice device;

    // Names given to devices that report none, keyed by address
    public static volatile HashMap<String, String> nameCache = new HashMap<>();
    /**
     * Grows only for an address not yet cached, so the first unnamed device is "Unknown Device
     * (1)", the next new one "(2)", and a repeat sighting reuses its old label.
     */
    public static volatile int unknownCount = 0;

    public static final Object cacheLock = new Object();

    public DeviceEntry(String name, String address, int rssi, int type) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        this.type = type;

        // Wall-clock milliseconds, the same scale as the Calendar cutoff in pruneStaleDevices.
        lastSeen = System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DeviceEntry)) {
            return false;
        }
        // Only the address counts; rssi, name and every other field are ignored.
        return address.equals( ((DeviceEntry) obj).address);
    }

    @SuppressLint("NewApi")
    public DeviceEntry(BluetoothDevice device, int rssi) {

        address = device.getAddress();
        type = device.getType();
        bondState = device.getBondState();

        this.device = device;
        if (device.getBluetoothClass() != null){
            deviceClass = device.getBluetoothClass().getMajorDeviceClass();
        } else {
            deviceClass = BluetoothClass.Device.Major.UNCATEGORIZED;
        }

        this.rssi = rssi;
        lastSeen = System.currentTimeMillis();

        if (device.getName() != null && !device.getName().isEmpty()) {
            this.name = device.getName();
        } else {
            // The lock makes the lookup, the counter step and the insert one unit, so two threads
            // cannot give one address two different numbers.
            synchronized (DeviceEntry.cacheLock) {
                if (nameCache.containsKey(address)) {
                    name = nameCache.get(address);
                } else {
                    unknownCount++;
                    name = "Unknown Device (" + unknownCount + ")";
                    nameCache.put(address, name);
                }
            }
        }

    }

}
