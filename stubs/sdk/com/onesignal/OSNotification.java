// Stand-in for the OneSignal push SDK, which cannot be had here. It keeps the opened-handler and the subscription state; openNotification hands a tapped notification to the handler as the device would.
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {
    private final JSONObject payload;

    OSNotification(JSONObject payload) {
        this.payload = payload;
    }

    /**
     * The custom data that the sender attached, held under "additionalData" in the payload.
     */
    public JSONObject getAdditionalData() {
        return payload == null ? null : payload.optJSONObject("additionalData");
    }

    public String getLaunchURL() {
        return payload == null ? null : payload.optString("launchURL", null);
    }
}
