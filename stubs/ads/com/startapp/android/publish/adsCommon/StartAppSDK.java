// Stand-in for the StartApp SDK (ad services are not rebuilt): initialising it does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    /**
     * Account and application ids are ignored.
     */
    public static void init(Context context, String accountId, String applicationId, boolean returnAds) {
    }
}
