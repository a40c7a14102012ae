// Stand-in for the Facebook Audience Network SDK (not served by any registry): only the members this app calls; no ad ever fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import java.util.List;

/**
 * Loads report no fill at once, not later from the network as in the SDK; text getters give null
 * and view registration does nothing.
 */
public class NativeAd implements Ad {
    private final NoFillLoader<NativeAdListener> loader = new NoFillLoader<>(this);

    public NativeAd(Context context, String placementId) {
    }

    public LoadAdConfig.Builder<NativeAdListener> buildLoadAdConfig() {
        return loader.builder();
    }

    public void loadAd(LoadAdConfig<NativeAdListener> config) {
        loader.load(config);
    }

    public void unregisterView() {
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, MediaView iconView,
            List<View> clickableViews) {
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }
}
