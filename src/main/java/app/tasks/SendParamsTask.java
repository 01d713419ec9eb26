/*
 * When run, sends the stored params and callback through the gateway's sendRequest, addressed with
 * the owner's name and address as they stand at run time.
 */
package app.tasks;

import java.util.Map;

import b8.RequestCallback;

public class SendParamsTask implements Runnable {

    public final TaskHost owner;

    public final Map params;
    public final RequestCallback callback;

    public SendParamsTask(TaskHost owner, Map params, RequestCallback callback) {
        this.owner = owner;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.gateway.sendRequest(owner.name, owner.address, params, callback);
    }

}
