// Stand-in for the Facebook Audience Network SDK (not served by any registry): only the members this app calls; no ad ever fills.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
    private final NoFillLoader<AdListener> loader = new NoFillLoader<>(this);

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadAdConfig.Builder<AdListener> buildLoadAdConfig() {
        return loader.builder();
    }

    public void loadAd(LoadAdConfig<AdListener> config) {
        loader.load(config);
    }

    public void loadAd() {
        loader.load();
    }

    public void destroy() {
        loader.destroy();
    }
}
