// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt): a plain label in place of the icon.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {
    /**
     * This stub ignores the ad and expandable arguments, while the SDK's view links to that ad's
     * AdChoices info and can expand on tap.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
