// Stand-in for the StartApp SDK (ad services are not rebuilt): its splash and interstitials show nothing.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class StartAppAd {
    // Built in a field initializer, before the activity has a context: the context is not used.
    public StartAppAd(Context context) {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState) {
    }

    public void showAd() {
    }

    /**
     * Loads nothing; the real SDK fetches an ad here.
     */
    public void loadAd() {
    }
}
