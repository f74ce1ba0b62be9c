// Stand-in for the OneSignal push SDK, which cannot be had here. It keeps the opened-handler and the subscription state; openNotification hands a tapped notification to the handler as the device would.
package com.onesignal;

public class OSDeviceState {
    private final boolean subscribed;

    OSDeviceState(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public boolean isSubscribed() {
        return subscribed;
    }
}
