// Stand-in for the Facebook SDK, which cannot be had here: it accepts its start calls and does nothing else.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    public static void activateApp(Application application) {
    }
}
