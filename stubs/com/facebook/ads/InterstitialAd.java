// Stand-in for the Facebook Audience Network SDK (not served by any registry): only the members this app calls; no ad ever fills.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final NoFillLoader<InterstitialAdListener> loader = new NoFillLoader<>(this);

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig.Builder<InterstitialAdListener> buildLoadAdConfig() {
        return loader.builder();
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        loader.load(config);
    }

    public void loadAd() {
        loader.load();
    }

    public boolean isAdLoaded() {
        // Always false here; the SDK reports a loaded ad.
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
        loader.destroy();
    }
}
