// Stand-in for the Google Mobile Ads SDK, which cannot be had here: it only names the ad network that a request's extras are for.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
