/* Stand-in for Umeng push (com.umeng.message.entity.UMessage): one push message read from JSON of the
 * form {"body":{"title":"..","text":".."},"extra":{"postId":"1","title":"..","pushContent":".."}}.
 * "body" is required; extra is null when the JSON has no "extra" object. */
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public String title;
    public String text;
    public Map<String, String> extra;

    public UMessage(JSONObject json) throws Exception {
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title", null);
        text = body.optString("text", null);
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<>();
            Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extraJson.optString(key));
            }
        }
    }
}
