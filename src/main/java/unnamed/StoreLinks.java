/*
 * Opens a store page through a market: link and falls back to the matching https page when no app
 * handles it. rateApp points both links at this app's own listing, and moreApps points them at a
 * publisher search.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class StoreLinks {
    public static final String PUBLISHER = "Belmefen";

    public static void rateApp(Activity activity) {
        String query = "details?id=" + activity.getPackageName();
        openStore(activity, "market://" + query, "https://play.google.com/store/apps/" + query);
    }

    public static void moreApps(Activity activity) {
        String query = "search?q=pub:" + PUBLISHER;
        openStore(activity, "market://" + query, "https://play.google.com/store/" + query);
    }

    // The store app's page, or the same page on the web where no store app takes it
    public static void openStore(Activity activity, String marketUrl, String webUrl) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
        } catch (ActivityNotFoundException e) {
            // If no app takes the https link either, the ActivityNotFoundException from this call
            // reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }
}
