// Stand-in for the Facebook Audience Network SDK (not served by any registry): only the members this app calls; no ad ever fills.
package com.facebook.ads;

/** Shared by the ad types: keeps the last listener and tells it, at once, that no ad filled. */
final class NoFillLoader<L extends AdListener> {
    private final Ad ad;
    private L listener;

    NoFillLoader(Ad ad) {
        this.ad = ad;
    }

    LoadAdConfig.Builder<L> builder() {
        return new LoadAdConfig.Builder<>();
    }

    void load(LoadAdConfig<L> config) {
        listener = config.listener;
        load();
    }

    void load() {
        if (listener != null) {
            // Called inside loadAd, unlike the SDK's later callback.
            listener.onError(ad, AdError.NO_FILL);
        }
    }

    void destroy() {
        listener = null;
    }
}
