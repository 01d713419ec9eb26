package app.bluetooth.paired;

public class BondThread extends Thread {
    public final DeviceAdapter adapter;

    public BondThread(DeviceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        boolean result;
        try {
            result = adapter.bondDevice(adapter.selectedDevice);
        } catch(Exception e) {
            e.printStackTrace();
            result = false;
        }
    }
}
