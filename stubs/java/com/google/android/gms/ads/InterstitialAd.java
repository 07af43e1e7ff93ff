/*
 * Stand-in for Google Mobile Ads' InterstitialAd. No ad server is reached: loading an ad does
 * nothing, so no interstitial is ever ready or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
