// Stand-in for the realtime database SDK's attach task: delivers the node's value to the listener when online.
package dbclient;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import databasecore.ListenerHolder;

public class AttachTask implements Runnable {
    private final DatabaseQuery query;
    private final ListenerHolder holder;

    public AttachTask(DatabaseQuery query, ListenerHolder holder) {
        this.query = query;
        this.holder = holder;
    }

    @Override
    public void run() {
        ConnectivityManager cm = (ConnectivityManager) query.repo.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A real client without a connection delivers nothing, so offline nothing is delivered.
        if (network != null && network.isConnected()) {
            holder.listener.onDataChange(query.repo.valueAt(query.path));
        }
    }
}
