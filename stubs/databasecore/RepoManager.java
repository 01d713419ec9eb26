// Stand-in for the realtime database SDK's repo manager: builds a repo over the tree in /database.json.
package databasecore;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import dbclient.DatabaseException;
import dbclient.DatabaseInstance;

public class RepoManager {
    /** Every host has the same local tree, so repoInfo and database only name the caller. */
    public static DatabaseRepo createRepo(Context config, String repoInfo, DatabaseInstance database) {
        try (InputStream in = RepoManager.class.getResourceAsStream("/database.json")) {
            String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return new DatabaseRepo(config, toValue(new JSONObject(text)));
        } catch (IOException | JSONException e) {
            throw new DatabaseException("Cannot load /database.json: " + e);
        }
    }

    /** org.json values to Map, List, String, Number and Boolean (JSON null to null). */
    private static Object toValue(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, toValue(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
