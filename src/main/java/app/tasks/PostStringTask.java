/*
 * When run, enqueues on the owner's gateway dispatcher a Gateway.PostText holding the gateway, the
 * stored text and the owner.
 */
package app.tasks;

import z7.Gateway.PostText;

public class PostStringTask implements Runnable {

    public final TaskHost owner;

    public final String text;

    public PostStringTask(TaskHost owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        owner.gateway.dispatcher.enqueue(new PostText(owner.gateway, text, owner));
    }

}
