// Stand-in for the Tenjin SDK, which cannot be had here: it accepts its start calls and does nothing else.
package com.tenjin.android;

import android.content.Context;

public class TenjinSDK {
    public static TenjinSDK getInstance(Context context, String apiKey) {
        return new TenjinSDK();
    }

    public void connect() {
    }
}
