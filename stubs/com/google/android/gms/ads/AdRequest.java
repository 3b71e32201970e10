// Plain stand-in for Google's Mobile Ads SDK (not served here, and ad services are not rebuilt):
// an ad request holds nothing and reaches no server.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
