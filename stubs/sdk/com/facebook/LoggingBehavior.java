// Stand-in for the Facebook SDK, which cannot be had here: it accepts its start calls and does nothing else.
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
