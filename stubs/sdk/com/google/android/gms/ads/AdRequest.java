// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no ad is ever loaded.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static class Builder {
        /**
         * No ad network is asked here, so the extras (such as "npa") go nowhere.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
