/*
 * Runs the adapter's pairing call for the adapter's currently selected device on a separate
 * thread, and prints the stack trace of any failure.
 */
package app.bluetooth.paired;

public class BondThread extends Thread {
    public final DeviceAdapter adapter;

    public BondThread(DeviceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        try {
            adapter.bondDevice(adapter.selectedDevice);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
