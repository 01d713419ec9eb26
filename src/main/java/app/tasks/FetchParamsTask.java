/*
 * When run, wraps the stored map in a new Gateway.PostParams bound to the owner's gateway and
 * enqueues it on that gateway's dispatcher.
 */
package app.tasks;

import java.util.Map;

import z7.Gateway.PostParams;

public class FetchParamsTask implements Runnable {

    public final TaskHost owner;

    public final Map params;

    public FetchParamsTask(TaskHost owner, Map params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void run() {
        owner.gateway.dispatcher.enqueue(new PostParams(owner.gateway, params));
    }

}
