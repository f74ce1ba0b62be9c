// Stand-in for the OneSignal push SDK, which cannot be had here. It keeps the opened-handler and the subscription state; openNotification hands a tapped notification to the handler as the device would.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {

    public enum LOG_LEVEL {
        NONE, VERBOSE
    }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    private static OSNotificationOpenedHandler openedHandler;
    private static boolean pushDisabled;

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLevel) {
    }

    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    public static void promptForPushNotifications() {
    }

    public static void disablePush(boolean disable) {
        pushDisabled = disable;
    }

    public static OSDeviceState getDeviceState() {
        return new OSDeviceState(!pushDisabled);
    }

    /**
     * What the device does when the user taps a notification (actionId null) or one of its buttons.
     */
    public static void openNotification(JSONObject payload, OSNotificationAction.ActionType type, String actionId) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenedResult(
                    new OSNotificationAction(type, actionId), new OSNotification(payload)));
        }
    }
}
