/*
 * Result screen that displays the saved image from EditorState.savedImagePath over a blurred copy
 * of itself and offers sharing, rating and a way back home. Each share button maps to an option
 * code, and handleShareOption turns the code into a target package. shareToApp checks that the
 * package is installed before shareImage sends an ACTION_SEND intent carrying a FileProvider URI.
 * A rate dialog is shown on some visits, based on a counter and an isRated flag saved through
 * PrefsHelper, plus the static PrefsHelper.rateDialogEnabled switch. A banner ad loads only when a
 * network is available and is destroyed in onDestroy.
 */
package com.belmefen.photo.editor.BirdPhotoEditor.bird_activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.belmefen.photo.editor.BirdPhotoEditor.R;

import java.io.File;

import lal.adhish.gifprogressbar.GifView;

import unnamed.BlurHelper;
import unnamed.EditorState;
import unnamed.PrefsHelper;
import unnamed.StoreLinks;

public class bird_ShareActivity extends Activity {

    public String imagePath;
    public ImageView shareImg, blurImg;


    /**
     * Outer banner layout whose visibility depends on network availability; the ad view itself is
     * added to a separate container, banner_container.
     */
    public LinearLayout banner;
    public AdView bannerAdView;

    /**
     * Creates a 50dp-high banner, attaches it to banner_container before loading, and logs load
     * errors only.
     */
    public final void loadBannerAd() {
        bannerAdView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAdView);
        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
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

        bannerAdView.loadAd(
                bannerAdView.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
        // The no-argument loadAd runs after the configured load as well.
        bannerAdView.loadAd();
    }

    /**
     * Returns false when there is no active network, so the banner area can be collapsed.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bird_activity_share);

        banner = findViewById(R.id.baannnerbottom);
        // Without a network, GONE removes the banner area entirely instead of leaving a blank
        // strip.
        if (isNetworkAvailable()) {
            loadBannerAd();
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
        }
        // Reads the path of the saved image from shared static state; both image views and
        // shareImage depend on it.
        imagePath = EditorState.savedImagePath;

        shareImg = findViewById(R.id.shareImg);
        blurImg = findViewById(R.id.blurImg);
        shareImg.setImageURI(Uri.parse(imagePath));
        // The same image is loaded into two views, and the background copy is blurred afterwards.
        blurImg.setImageURI(Uri.parse(imagePath));
        // The blur runs 500 ms later, after the image has been set, with 25 passed to BlurHelper
        // as its argument.
        new Handler().postDelayed(() -> {
            BlurHelper.getInstance().blur(blurImg, 25);
        }, 500);
        // Runs on every creation of this screen, so the visit counter in showRateDialogIfNeeded
        // advances once per visit.
        showRateDialogIfNeeded();

        findViewById(R.id.lyHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), bird_HomeActivity.class);
                // CLEAR_TOP brings an existing home activity to the front and removes the
                // activities above it; finish also closes this screen.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        findViewById(R.id.lyRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoreLinks.rateApp(bird_ShareActivity.this);
            }
        });

        findViewById(R.id.lyMoreApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoreLinks.moreApps(bird_ShareActivity.this);
            }
        });

        // Share buttons send option codes 1, 2, 3, 7 and 6; handleShareOption maps each code to a
        // target.
        findViewById(R.id.lyWhatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleShareOption(1);
            }
        });

        findViewById(R.id.lyInsta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleShareOption(2);
            }
        });

        findViewById(R.id.lyFb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleShareOption(3);
            }
        });

        findViewById(R.id.lyTwitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleShareOption(7);
            }
        });

        findViewById(R.id.lyMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleShareOption(6);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
    }

    /**
     * Codes 1 to 5 and 7 share to one specific package and show a toast if it is not installed;
     * code 6 shares with no package, so the system lets the user pick any app that can receive it;
     * other codes do nothing.
     */
    public void handleShareOption(int option) {
        switch (option) {
            case 1:
                if (!shareToApp("com.whatsapp")) {
                    Toast.makeText(bird_ShareActivity.this, "Install WhatsApp first", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (!shareToApp("com.instagram.android")) {
                    Toast.makeText(bird_ShareActivity.this, "Install Instagram first", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                if (!shareToApp("com.facebook.katana")) {
                    Toast.makeText(bird_ShareActivity.this, "Install Facebook first", Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                if (!shareToApp("com.facebook.orca")) {
                    Toast.makeText(bird_ShareActivity.this, "Install Facebook Messenger first", Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                if (!shareToApp("com.bsb.hike")) {
                    Toast.makeText(bird_ShareActivity.this, "Install Hike first", Toast.LENGTH_SHORT).show();
                }
                break;
            case 6:
                shareImage("");
                break;
            case 7:
                if (!shareToApp("com.twitter.android")) {
                    Toast.makeText(bird_ShareActivity.this, "Install Twitter first", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Returns true only after starting the share, once the package lookup has succeeded.
     */
    public boolean shareToApp(String packageName) {
        PackageManager pm = getApplicationContext().getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed; the
            // result itself is never used.
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            shareImage(packageName);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shares the saved image plus a text line with the app name and its store page; an empty
     * packageName leaves the target open.
     */
    public final void shareImage(final String packageName) {
        String shareBody =
                "https://play.google.com/store/apps/details?id=" + getPackageName();
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        Uri screenshotUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".my.package.name.provider", new File(EditorState.savedImagePath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The wildcard type lets both image and text receivers match the intent.
        intent.setType("*/*");
        if (!packageName.equals("")) intent.setPackage(packageName);
        // Gives the receiving app temporary read access to the content URI; without it, the
        // receiver cannot open the image.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        intent.putExtra(Intent.EXTRA_TEXT, "Created by :- " + getResources().getString(R.string.app_name) + "\n" + shareBody);
        startActivity(intent);
    }

    /**
     * Copy of the saved visit counter, shared by showRateDialogIfNeeded and the dialog's rate
     * button.
     */
    public int dialog_count;

    /**
     * Does nothing when the static switch is off. When the counter is 1, it shows the dialog. When
     * isRated is set, it advances the counter, wrapping 6 back to 1.
     */
    public final void showRateDialogIfNeeded() {
        if (PrefsHelper.rateDialogEnabled) {
            dialog_count = PrefsHelper.getInt(this, "dialog_count");
            // The dialog shows only when the counter is 1; any other value skips it on this visit.
            if (dialog_count == 1) {
                showRateDialog();
            }
            // The counter moves only after the user has tapped rate. Before that, it stays at its
            // saved value, so it keeps showing on each visit while it stays at 1.
            if (PrefsHelper.getBoolean(this, "isRated")) {
                dialog_count++;
                // Wraps the counter through 1, 2, 3, 4, 5, then 6 becomes 1, so a rated user sees
                // the dialog on one visit in five.
                if (dialog_count == 6) {
                    dialog_count = 1;
                }
                PrefsHelper.putInt(this, "dialog_count", dialog_count);
            }
        }
    }

    /**
     * Full-screen, non-cancelable rate prompt; only its two buttons close it, and each one updates
     * the saved rating state.
     */
    public void showRateDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Multiplying by 1.0 keeps the full screen size, so the dialog window covers the whole
        // display.
        int scrHeight = (int) (displayMetrics.heightPixels * 1.0);
        int scrWidth = (int) (displayMetrics.widthPixels * 1.0);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_trans);
        dialog.getWindow().setLayout(scrWidth, scrHeight);
        dialog.setContentView(R.layout.bird_dialog_rate);
        GifView gifView = dialog.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.bird_rate);
        TextView rate = dialog.findViewById(R.id.rate);
        TextView remindlater = dialog.findViewById(R.id.remindlater);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreLinks.rateApp(bird_ShareActivity.this);
                // Adds one to the counter, which showRateDialogIfNeeded may already have advanced
                // this visit. Saving isRated true starts the five-visit cycle.
                dialog_count++;
                PrefsHelper.putInt(bird_ShareActivity.this, "dialog_count", dialog_count);
                PrefsHelper.putBoolean(bird_ShareActivity.this, "isRated", true);
                dialog.dismiss();
            }
        });
        remindlater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the prompt off until the static field is set again, and saves a counter of
                // 1 with isRated false so the dialog is due once it is enabled.
                PrefsHelper.rateDialogEnabled = false;
                PrefsHelper.putBoolean(bird_ShareActivity.this, "isRated", false);
                PrefsHelper.putInt(bird_ShareActivity.this, "dialog_count", 1);
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
