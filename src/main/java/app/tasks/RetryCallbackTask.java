/*
 * When run, calls the gateway's sendCallback with the stored callback and the owner's name and
 * address, read at run time rather than at construction.
 */
package app.tasks;

import b8.RequestCallback;

public class RetryCallbackTask implements Runnable {

    public final TaskHost owner;
    public final RequestCallback callback;

    public RetryCallbackTask(TaskHost owner, RequestCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.gateway.sendCallback(owner.name, owner.address, callback);
    }

}
