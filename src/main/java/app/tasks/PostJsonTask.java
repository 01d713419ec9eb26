/*
 * When run, builds a Gateway.PostJson from the owner's gateway, the stored JSON payload and the
 * owner itself, then enqueues it on the gateway's dispatcher.
 */
package app.tasks;

import org.json.JSONObject;

import z7.Gateway.PostJson;

public class PostJsonTask implements Runnable {

    public final TaskHost owner;

    public final JSONObject payload;

    public PostJsonTask(TaskHost owner, JSONObject payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        owner.gateway.dispatcher.enqueue(new PostJson(owner.gateway, payload, owner));
    }

}
