// Stand-in for the Facebook Audience Network SDK (not served by any registry): only the members this app calls; no ad ever fills.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    /**
     * Empty here; the real view shows the AdChoices icon.
     */
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
