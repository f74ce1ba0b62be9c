// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no ad is ever loaded.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
