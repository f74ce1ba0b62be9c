// Stand-in for the OneSignal push SDK, which cannot be had here. It keeps the opened-handler and the subscription state; openNotification hands a tapped notification to the handler as the device would.
package com.onesignal;

public class OSNotificationAction {

    public enum ActionType {
        Opened, ActionTaken
    }

    private final ActionType type;
    private final String actionId;

    OSNotificationAction(ActionType type, String actionId) {
        this.type = type;
        this.actionId = actionId;
    }

    public ActionType getType() {
        return type;
    }

    public String getActionId() {
        return actionId;
    }
}
