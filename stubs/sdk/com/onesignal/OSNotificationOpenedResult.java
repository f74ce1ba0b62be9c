// Stand-in for the OneSignal push SDK, which cannot be had here. It keeps the opened-handler and the subscription state; openNotification hands a tapped notification to the handler as the device would.
package com.onesignal;

public class OSNotificationOpenedResult {
    private final OSNotificationAction action;
    private final OSNotification notification;

    OSNotificationOpenedResult(OSNotificationAction action, OSNotification notification) {
        this.action = action;
        this.notification = notification;
    }

    public OSNotificationAction getAction() {
        return action;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
