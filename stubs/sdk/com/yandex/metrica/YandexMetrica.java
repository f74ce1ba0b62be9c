// Stand-in for the AppMetrica SDK, which cannot be had here: it accepts its start calls and does nothing else.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

public class YandexMetrica {
    public static void activate(Context context, YandexMetricaConfig config) {
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static void setLocationTracking(boolean enabled) {
    }
}
