/*
 * Holds four named visibility flags, all starting false, and converts the map into a JSON object
 * with the same keys.
 */
package app.visibility;

import java.util.HashMap;

import org.json.JSONObject;

public class VisibilityState {
    public HashMap<String, Boolean> states = new HashMap<String, Boolean>() {{
        put("isVisible", false);
        put("isWindowVisible", false);
        put("isShown", false);
        put("isViewVisible", false);
    }};

    public JSONObject toJson() {
        JSONObject obj = new JSONObject(states);
        return obj;
    }
}
