/*
 * Home screen that shows ads and sends the user to the frame editor or the creations screen once
 * storage and camera permissions are granted. A start or creation button stores its destination in
 * pendingAction and calls requestPermissions, which either opens the next screen at once or waits
 * for onRequestPermissionsResult to do so. openNextScreen goes straight to the destination when no
 * interstitial is loaded. Otherwise it shows a blocking loading dialog and reloads the
 * interstitial after a delay, and the new listener's callbacks decide when the next activity
 * starts. A native ad fills the bottom container only when a network is available, and the
 * interstitial is created in onCreate so that openNextScreen can call it later.
 */
package com.belmefen.photo.editor.BirdPhotoEditor.bird_activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.belmefen.photo.editor.BirdPhotoEditor.R;

import java.util.ArrayList;
import java.util.List;

import lal.adhish.gifprogressbar.GifView;

import unnamed.StoreLinks;

public class bird_HomeActivity extends Activity {

    public InterstitialAd interstitialAd;

    public boolean doubleBackToExitPressedOnce = false;

    public NativeAdLayout nativeAdContainer;
    public LinearLayout nativeAdView;
    public NativeAd nativeAd;
    public LinearLayout bottom_ad;

    /**
     * Permissions checked on every start or creation press; only those not yet granted are sent in
     * the request.
     */
    public String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * Builds the list of missing permissions: if any are missing, the system dialog answers later
     * through onRequestPermissionsResult with request code 10; if none are missing, the next
     * screen opens now.
     */
    public void requestPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(
                    this,
                    p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(
                    this,
                    listPermissionsNeeded.toArray(
                            new String[listPermissionsNeeded.size()]),
                    10);
        } else {
            openNextScreen();
        }
    }

    /**
     * Returns false when there is no active network, for example in airplane mode, so that ad
     * views can be hidden instead of left empty.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo
                = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    ////////////BackPressed/////////////////

    @Override
    public void onBackPressed() {
        // Exits only when Back is pressed a second time within 2000 ms of the first; the posted
        // runnable clears the flag so a later single press warns again instead of exiting.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "Please click Back again to exit", Toast.LENGTH_SHORT).show();
            doubleBackToExitPressedOnce = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }

    }
    ////////////BackPressed/////////////////


    ///////////FACEBOOK ADS/////////////////////
    public final void loadInterstitialAd() {
        // Creates the interstitial that openNextScreen reads; because onCreate always calls this,
        // interstitialAd is non-null whenever a button handler runs.
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        // Set a listener to get notified on changes or when the user interact with the ad.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            // After the user closes an interstitial, another one starts loading so isAdLoaded can
            // be true on the next navigation.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Loads with the logging listener attached, then calls the no-argument loadAd as well.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
        interstitialAd.loadAd();
    }

    /**
     * Requests a native ad for the bottom container, or hides that container when there is no
     * network.
     */
    public final void loadNativeAd() {

        NativeAdLayout nativeAdLayout = findViewById(R.id.adnative_ad_container);

        if (isNetworkAvailable()) {

            // Stored in a field so that onAdLoaded can check that the loaded ad is the current
            // one.
            nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));

            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    Log.e("Native Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
                }

                // Ignores the callback when nativeAd is null or is a different instance from the
                // ad passed in, so a stale ad is never inflated.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    inflateAd(nativeAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }
            };

            // Loading runs asynchronously; inflateAd runs only from onAdLoaded, after the assets
            // exist.
            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());


        } else {

            // Without a network, the container is collapsed with GONE so that it takes no layout
            // space.
            nativeAdLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Builds the native ad view from the ad's metadata and registers it for clicks and
     * impressions.
     */
    private void inflateAd(NativeAd nativeAd) {

        // Releases any views registered earlier so the ad can be bound to the newly inflated
        // layout.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdContainer = findViewById(R.id.adnative_ad_container);
        // Inflated with attachToRoot false, so the container's layout params apply, and then
        // attached explicitly by addView.
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.bird_native_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // The ad options control is inserted at index 0 of its container, so it sits before any
        // existing children.
        AdOptionsView adOptionsView = new AdOptionsView(getApplicationContext(), nativeAd, nativeAdContainer);
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are clickable; the media view and icon are
        // passed separately for rendering.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                nativeAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
    ///////////FACEBOOK ADS/////////////////////

    public AlertDialog loadingDialog;

    /**
     * Shows the non-cancelable loading dialog that covers the wait before an interstitial; it is
     * kept in loadingDialog so later ad callbacks can dismiss it.
     */
    @SuppressLint("ResourceType")
    public void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.bird_dialog_ad, null);
        builder.setView(view);
        // Non-cancelable on both the builder and the dialog, so Back cannot dismiss it while the
        // ad is pending; it closes only through dismiss calls in openNextScreen.
        builder.setCancelable(false);
        GifView getGifImgView = view.findViewById(R.id.gifView);
        getGifImgView.setImageResource(R.mipmap.bird_ad);

        loadingDialog = builder.create();
        // A transparent window background leaves only the inflated layout visible.
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * requestWindowFeature must run before setContentView, or the framework throws.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.bird_activity_home);
        bottom_ad = findViewById(R.id.adbottom);
        // The bottom ad container is shown only when a network is available; loadNativeAd checks
        // the network again on its own.
        if (isNetworkAvailable()) {
            loadNativeAd();
            bottom_ad.setVisibility(View.VISIBLE);
        } else {
            bottom_ad.setVisibility(View.GONE);
        }
        // Called even without a network, so interstitialAd always exists when openNextScreen
        // dereferences it.
        loadInterstitialAd();
    }

    /**
     * Request code 10 matches the one used in requestPermissions; the next screen opens only if
     * every requested permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10:
                // An empty result array, as when the request is interrupted, starts as false and
                // stays false. For example, the results granted and denied give true && true, then
                // true && false, which is false.
                boolean granted = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    granted = granted && grantResult == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    openNextScreen();
                }
                break;
        }
    }

    /**
     * Destination chosen by the last button press: 0 opens the frame editor and 1 opens the
     * creations screen. It is kept in a field because the permission result arrives in a later
     * callback.
     */
    public int pendingAction = 0;

    /**
     * Starts the activity for pendingAction, with an interstitial first when one is loaded; any
     * other value does nothing.
     */
    public final void openNextScreen() {
        switch (pendingAction) {
            case 0:
                // When no ad is ready, the user goes straight to the destination with no dialog
                // and no delay.
                if (!interstitialAd.isAdLoaded()) {
                    startActivity(new Intent(getApplicationContext(), bird_FrameActivity.class));
                } else {
                    // The dialog appears at once, and the runnable runs 3000 ms later on the main
                    // thread.
                    showAdDialog();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checks again after the delay, because the ad may have been destroyed
                            // or used up in the meantime; if it is no longer loaded, the dialog is
                            // dismissed and navigation goes ahead.
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                // Reloads with a listener that owns the rest of the flow: when
                                // loading succeeds, the dialog is dismissed and the ad is shown;
                                // on an error, navigation happens immediately.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(new InterstitialAdListener() {
                                                    @Override
                                                    public void onInterstitialDisplayed(Ad ad) {
                                                        // Interstitial ad displayed callback
                                                    }

                                                    // The destination opens only after the user closes
                                                    // the interstitial.
                                                    @Override
                                                    public void onInterstitialDismissed(Ad ad) {
                                                        // Interstitial dismissed callback
                                                        startActivity(new Intent(getApplicationContext(), bird_FrameActivity.class));
                                                    }

                                                    @Override
                                                    public void onError(Ad ad, AdError adError) {
                                                        // Ad error callback
                                                        loadingDialog.dismiss();
                                                        startActivity(new Intent(getApplicationContext(), bird_FrameActivity.class));
                                                    }

                                                    @Override
                                                    public void onAdLoaded(Ad ad) {
                                                        // Interstitial ad is loaded and ready to be displayed
                                                        loadingDialog.dismiss();
                                                        interstitialAd.show();
                                                    }

                                                    @Override
                                                    public void onAdClicked(Ad ad) {
                                                        // Ad clicked callback
                                                    }

                                                    @Override
                                                    public void onLoggingImpression(Ad ad) {
                                                        // Ad impression logged callback
                                                    }
                                                })
                                                .build());
                            } else {
                                // Fallback path: closes the dialog opened before the delay so it
                                // is not left on screen, then navigates.
                                loadingDialog.dismiss();
                                startActivity(new Intent(getApplicationContext(), bird_FrameActivity.class));
                            }
                        }
                    }, 3000L);

                }
                break;

            // Same flow as case 0, with the creations screen as the destination.
            case 1:
                if (!interstitialAd.isAdLoaded()) {
                    startActivity(new Intent(getApplicationContext(), bird_CreationActivity.class));
                } else {
                    showAdDialog();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(new InterstitialAdListener() {
                                                    @Override
                                                    public void onInterstitialDisplayed(Ad ad) {
                                                        // Interstitial ad displayed callback
                                                    }

                                                    @Override
                                                    public void onInterstitialDismissed(Ad ad) {
                                                        // Interstitial dismissed callback
                                                        startActivity(new Intent(getApplicationContext(), bird_CreationActivity.class));
                                                    }

                                                    @Override
                                                    public void onError(Ad ad, AdError adError) {
                                                        // Ad error callback
                                                        loadingDialog.dismiss();
                                                        startActivity(new Intent(getApplicationContext(), bird_CreationActivity.class));
                                                    }

                                                    @Override
                                                    public void onAdLoaded(Ad ad) {
                                                        // Interstitial ad is loaded and ready to be displayed
                                                        loadingDialog.dismiss();
                                                        interstitialAd.show();
                                                    }

                                                    @Override
                                                    public void onAdClicked(Ad ad) {
                                                        // Ad clicked callback
                                                    }

                                                    @Override
                                                    public void onLoggingImpression(Ad ad) {
                                                        // Ad impression logged callback
                                                    }
                                                })
                                                .build());
                            } else {
                                loadingDialog.dismiss();
                                startActivity(new Intent(getApplicationContext(), bird_CreationActivity.class));
                            }
                        }
                    }, 3000L);
                }
                break;
        }
    }

    /**
     * Records the frame editor as the destination before asking for permissions; the order matters
     * because requestPermissions can call openNextScreen synchronously.
     */
    public void newbtnStart(View view) {
        pendingAction = 0;
        requestPermissions();
    }

    /**
     * Records the creations screen as the destination, then starts the same permission flow.
     */
    public void newbtnCreation(View view) {
        pendingAction = 1;
        requestPermissions();
    }

    /**
     * Rate and more-apps actions need no permissions, so they go straight to StoreLinks.
     */
    public void newbtnRate(View view) {
        StoreLinks.rateApp(this);
    }

    public void newbtnMore(View view) {
        StoreLinks.moreApps(this);
    }
}
