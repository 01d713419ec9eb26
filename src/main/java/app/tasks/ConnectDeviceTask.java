/*
 * Captures a name, address and ConnectCallback and, when run, passes them with the owning TaskHost
 * to its gateway's connect, so the call happens on whatever thread executes the runnable.
 */
package app.tasks;

import a8.ConnectCallback;

public class ConnectDeviceTask implements Runnable {

    public final TaskHost owner;

    public final String name;
    public final String address;
    public final ConnectCallback callback;

    public ConnectDeviceTask(TaskHost owner, String name, String address, ConnectCallback callback) {
        this.owner = owner;
        this.name = name;
        this.address = address;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.gateway.connect(name, address, callback, owner);
    }

}
