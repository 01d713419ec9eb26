// Stand-in for the library's network client: contacts nothing; each call and each queued job is recorded in a public list.
package z7;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import a8.ConnectCallback;
import app.tasks.TaskHost;
import b8.RequestCallback;

/**
 * Each method only appends its name and arguments to sent, and enqueue only appends to queue, so
 * nothing is sent, no job runs and no callback given here is ever called.
 */
public class Gateway {
    /** One entry per call: the method name, then its arguments. */
    public final List<Object[]> sent = new ArrayList<Object[]>();
    public final Dispatcher dispatcher = new Dispatcher();

    public void connect(String name, String address, ConnectCallback cb, TaskHost host) {
        sent.add(new Object[]{"connect", name, address, cb, host});
    }

    public void submit(String name, String address, ConnectCallback cb, TaskHost host) {
        sent.add(new Object[]{"submit", name, address, cb, host});
    }

    public void sendCallback(String name, String address, RequestCallback cb) {
        sent.add(new Object[]{"sendCallback", name, address, cb});
    }

    public void sendRequest(String name, String address, Map params, RequestCallback cb) {
        sent.add(new Object[]{"sendRequest", name, address, params, cb});
    }

    public static class Dispatcher {
        /** The jobs enqueued, in order; none is run. */
        public final List<Object> queue = new ArrayList<Object>();

        public void enqueue(Object job) {
            queue.add(job);
        }
    }

    public static class PostParams {
        public final Gateway gateway;
        public final Map params;

        public PostParams(Gateway gateway, Map params) {
            this.gateway = gateway;
            this.params = params;
        }
    }

    public static class PostJson {
        public final Gateway gateway;
        public final JSONObject payload;
        public final TaskHost host;

        public PostJson(Gateway gateway, JSONObject payload, TaskHost host) {
            this.gateway = gateway;
            this.payload = payload;
            this.host = host;
        }
    }

    public static class PostText {
        public final Gateway gateway;
        public final String text;
        public final TaskHost host;

        public PostText(Gateway gateway, String text, TaskHost host) {
            this.gateway = gateway;
            this.text = text;
            this.host = host;
        }
    }
}
