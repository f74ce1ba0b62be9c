// Stand-in for the Google consent SDK, which cannot be had here: consent stays unknown.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
