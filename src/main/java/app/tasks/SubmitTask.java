/*
 * Holds a name, address and ConnectCallback and, when run, hands them with the owning TaskHost to
 * the gateway's submit, the same argument shape ConnectDeviceTask passes to connect.
 */
package app.tasks;

import a8.ConnectCallback;

public class SubmitTask implements Runnable {

    public final TaskHost owner;

    public final String name;
    public final String address;
    public final ConnectCallback callback;

    public SubmitTask(TaskHost owner, String name, String address, ConnectCallback callback) {
        this.owner = owner;
        this.name = name;
        this.address = address;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.gateway.submit(name, address, callback, owner);
    }

}
