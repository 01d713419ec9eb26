/*
 * Captures name, address and callback at construction and, when run, forwards them to the owner's
 * gateway sendCallback, so the target is fixed when the task is built, whatever the owner's own
 * fields hold by then.
 */
package app.tasks;

import b8.RequestCallback;

public class SendCallbackTask implements Runnable {

    public final TaskHost owner;

    public final String name;
    public final String address;
    public final RequestCallback callback;

    public SendCallbackTask(TaskHost owner,
                     String name,
                     String address,
                     RequestCallback callback) {
        this.owner = owner;
        this.name = name;
        this.address = address;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.gateway.sendCallback(name, address, callback);
    }

}
