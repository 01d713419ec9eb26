/*
 * Robolectric tests for BluetoothScanner and DeviceEntry, built from the device helper in
 * HomeSearchFindTest. They check that nameless devices get one numbered label per address. They
 * check that an address filter keeps only the matching device and stops LE scanning. They also
 * check that stale entries lose their signal until they are seen again.
 */
package app.bluetooth;

import static ko.device.manager.bluetooth.bluetoothmanager.activity.HomeSearchFindTest.device;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Scanner rules: nameless numbering, the address filter, stale pruning. */
@RunWith(RobolectricTestRunner.class)
public class ScannerRulesTest {
    static final String A = "00:11:22:33:44:55", B = "66:77:88:99:AA:BB";

    /**
     * The trailing bar lets several results join into one string for a single assert.
     */
    static String name(String address, String name) {
        return new DeviceEntry(device(address, name, 0, 10), -50).name + "|";
    }

    @Test
    public void namelessDevicesAreNumberedOncePerAddress() {
        // nameCache and unknownCount are static, so they are reset first. Otherwise the numbering
        // would depend on which tests ran earlier.
        DeviceEntry.nameCache.clear();
        DeviceEntry.unknownCount = 0;
        // Trace: A with a null name gets (1), B keeps "Named", A again reuses (1) from the cache,
        // and a new address with an empty name gets (2).
        assertEquals("Unknown Device (1)|Named|Unknown Device (1)|Unknown Device (2)|",
                name(A, null) + name(B, "Named") + name(A, null) + name("00:00:00:00:00:01", ""));
    }

    @Test
    public void withAnAddressSetOnlyThatDeviceIsKeptAndItEndsTheScan() {
        BluetoothScanner scanner = new BluetoothScanner();
        ArrayList<Integer> reports = new ArrayList<>();
        scanner.listener = devices -> reports.add(devices.size());
        scanner.leEnabled = true;
        scanner.startScanning();
        // The filter is set after startScanning, which shows that it is read at each callback.
        scanner.addressFilter = A;
        scanner.leScanCallback.onLeScan(device(B, "B", 0, 10), -40, null);
        scanner.leScanCallback.onLeScan(device(A, "A", 0, 10), -50, null);
        // B was dropped, and A produced one report with one device. The LE callback was then
        // unregistered.
        assertEquals("[1]", reports.toString());
        assertTrue(shadowOf(scanner.adapter).getLeScanCallbacks().isEmpty());

        scanner.addressFilter = "";
        // With the filter cleared, B is stored, giving two devices, yet no new report is added.
        scanner.leScanCallback.onLeScan(device(B, "B", 0, 10), -40, null);
        assertEquals("[1]", reports.toString());
        assertEquals(2, scanner.devices.size());
    }

    @Test
    public void devicesUnseenPastTheTimeoutLoseTheirSignalUntilSeenAgain() {
        BluetoothScanner scanner = new BluetoothScanner();
        DeviceEntry old = new DeviceEntry("A", A, -50, 0), recent = new DeviceEntry("B", B, -60, 0);
        // old is 13 s stale and recent 11 s, so the timeout falls between them. Only old gets
        // Short.MIN_VALUE.
        old.lastSeen -= 13000;
        recent.lastSeen -= 11000;
        scanner.devices.add(old);
        scanner.devices.add(recent);
        scanner.pruneStaleDevices();
        assertEquals(Short.MIN_VALUE + "|-60", old.rssi + "|" + recent.rssi);
        // A fresh sighting of A with a null name restores its rssi to -70 and keeps the stored
        // name "A". It updates the entry instead of adding one.
        scanner.addOrUpdateDevice(new DeviceEntry(null, A, -70, 0));
        assertEquals("A|-70|2", old.name + "|" + old.rssi + "|" + scanner.devices.size());
    }
}
