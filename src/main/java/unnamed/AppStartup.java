package unnamed;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

// Initialises the ad SDK once, when it is not initialised yet
public class AppStartup {
    public static void initialize(Context context) {
        // Repeated calls skip initialisation once the SDK reports it is done.
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context);
        }
    }
}
