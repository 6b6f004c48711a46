// Stand-in for the Bonree APM agent (com.bonree.agent), which no registry serves: the wrapped
// org.json call runs unmeasured.
package com.bonree.agent.android.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectInstrumentation {

    private JSONObjectInstrumentation() {
    }

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }
}
