/*
 * Captures an explicit name, address, parameter map and callback, and on run forwards all four to
 * the owner's gateway sendRequest, so the target stays the one given at construction even if the
 * owner's own name or address change later.
 */
package app.tasks;

import java.util.Map;

import b8.RequestCallback;

public class SendRequestTask implements Runnable {

    public final TaskHost owner;

    public final String name;
    public final String address;
    public final Map params;
    public final RequestCallback callback;

    public SendRequestTask(TaskHost owner,
                    String name,
                    String address,
                    Map params,
                    RequestCallback callback) {
        this.owner = owner;
        this.name = name;
        this.address = address;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.gateway.sendRequest(name, address, params, callback);
    }

}
