// Plain stand-in for Google's Mobile Ads SDK (not served here, and ad services are not rebuilt):
// the two ad sizes the app asks for.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
