// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package app.ads;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHelper {
    private JsonHelper() {
    }

    /** True when the text is a JSON object or array. */
    public static boolean isJson(String text) {
        if (text == null) {
            return false;
        }
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException notObject) {
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException notArray) {
                return false;
            }
        }
    }

    /** The value as text, or fallback when it is missing or null. */
    public static String optString(JSONObject object, String key, String fallback) {
        return object.isNull(key) ? fallback : object.optString(key, fallback);
    }

    public static int optInt(JSONObject object, String key, int fallback) {
        return object.optInt(key, fallback);
    }
}
