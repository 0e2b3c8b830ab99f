/*
 * Stand-in for AdMob's MobileAds (Google Play services ads, not served by any registry): an ad
 * service that never has an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
        Log.i("MobileAds", "initialize " + applicationCode);
    }
}
