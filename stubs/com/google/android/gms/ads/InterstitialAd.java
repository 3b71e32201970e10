// Plain stand-in for Google's Mobile Ads SDK (not served here, and ad services are not rebuilt):
// no ad server answers here, so a full-screen ad never finishes loading and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
