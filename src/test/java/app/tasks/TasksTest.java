/*
 * Plain JUnit tests for the task classes and a few model types. The first test builds each task
 * while the host holds one target, then changes the host, runs the tasks and compares the
 * gateway's sent log. Tasks given a name and address at construction send the old values, while
 * tasks given only the host send the new ones. The post and fetch tasks are checked through the
 * gateway dispatcher's queue, by the identity of the objects passed in. The second test covers
 * Instance, LabeledItem and VisibilityState.
 */
package app.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import app.model.Instance;
import app.model.LabeledItem;
import app.visibility.VisibilityState;
import z7.Gateway;

/**
 * The library pieces a caller uses, run against the gateway stand-in.
 */
public class TasksTest {

    @Test
    public void eachTaskHandsTheGatewayWhatItCapturedOrWhatItsHostHoldsWhenRun() throws Exception {
        Gateway gateway = new Gateway();
        TaskHost host = new TaskHost(gateway, "speaker", "00:11:22:33:44:55");
        Map<String, String> params = new HashMap<>();
        Runnable[] tasks = {
                new SendCallbackTask(host, host.name, host.address, null),
                new RetryCallbackTask(host, null),
                new SendRequestTask(host, host.name, host.address, params, null),
                new SendParamsTask(host, params, null),
                new ConnectDeviceTask(host, host.name, host.address, null),
                new SubmitTask(host, host.name, host.address, null),
        };
        // Changing the host after construction separates captured values from values read at run
        // time. Entries 0, 2, 4 and 5 keep "speaker", while entries 1 and 3 show "headset".
        host.name = "headset";
        host.address = "66:77:88:99:AA:BB";
        // Tasks run in array order, so each sent entry lines up with its task's index.
        for (Runnable task : tasks) {
            task.run();
        }

        assertArrayEquals(new Object[]{"sendCallback", "speaker", "00:11:22:33:44:55", null}, gateway.sent.get(0));
        assertArrayEquals(new Object[]{"sendCallback", "headset", "66:77:88:99:AA:BB", null}, gateway.sent.get(1));
        assertArrayEquals(new Object[]{"sendRequest", "speaker", "00:11:22:33:44:55", params, null}, gateway.sent.get(2));
        assertArrayEquals(new Object[]{"sendRequest", "headset", "66:77:88:99:AA:BB", params, null}, gateway.sent.get(3));
        // The connect and submit entries also end with the host object after the null argument.
        assertArrayEquals(new Object[]{"connect", "speaker", "00:11:22:33:44:55", null, host}, gateway.sent.get(4));
        assertArrayEquals(new Object[]{"submit", "speaker", "00:11:22:33:44:55", null, host}, gateway.sent.get(5));

        JSONObject payload = new JSONObject().put("rssi", -60);
        new PostJsonTask(host, payload).run();
        new PostStringTask(host, "hello").run();
        new FetchParamsTask(host, params).run();
        // assertSame checks that each queued request holds the very object passed to its task.
        assertSame(payload, ((Gateway.PostJson) gateway.dispatcher.queue.get(0)).payload);
        assertSame(host, ((Gateway.PostText) gateway.dispatcher.queue.get(1)).host);
        assertEquals("hello", ((Gateway.PostText) gateway.dispatcher.queue.get(1)).text);
        assertSame(params, ((Gateway.PostParams) gateway.dispatcher.queue.get(2)).params);
    }

    @Test
    public void modelPiecesRefuseANullNameShowTheLabelAndWriteTheFlags() throws Exception {
        assertThrows(NullPointerException.class, () -> new Instance(null, null));
        // String.valueOf shows that LabeledItem's string form is its label text alone.
        assertEquals("Headset", String.valueOf(new LabeledItem(1, 2, "Headset")));

        VisibilityState visibility = new VisibilityState();
        visibility.states.put("isShown", true);
        JSONObject json = visibility.toJson();
        // After one put, toJson still yields four keys. A flag that was never set, such as
        // isVisible, reads false.
        assertEquals(4, json.length());
        assertTrue(json.getBoolean("isShown"));
        assertFalse(json.getBoolean("isVisible"));
    }
}
