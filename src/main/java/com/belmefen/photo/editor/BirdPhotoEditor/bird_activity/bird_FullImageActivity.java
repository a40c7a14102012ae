/*
 * Displays the image at EditorState.selectedImageUri in a bird_TouchImageView and offers share
 * buttons. Each button calls shareToApp with a fixed code. Codes for a specific app go through
 * isAppInstalled, which checks the package and, if it is present, sends the share through
 * shareImage; code 6 shares with no target package. shareImage turns the content Uri into a file
 * path, wraps that file in a FileProvider Uri and sends it with a credit line. A 50dp banner
 * appears only when a network is available.
 */
package com.belmefen.photo.editor.BirdPhotoEditor.bird_activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.belmefen.photo.editor.BirdPhotoEditor.R;
import com.belmefen.photo.editor.BirdPhotoEditor.bird_util.bird_TouchImageView;

import java.io.File;

import unnamed.EditorState;

public class bird_FullImageActivity extends Activity {
    public AdView bannerAdView;
    public LinearLayout bannerBottom;
    public bird_TouchImageView fullImageView;
    public Uri imageUri;
    public Intent shareIntent;

    /**
     * Besides checking, a found package also triggers shareImage for it, so a true result means
     * the share has already been launched. A missing package only prints the stack trace and
     * returns false.
     */
    public boolean isAppInstalled(String packageName) {
        try {
            getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
            shareImage(packageName);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Resolves a content Uri to a file path by reading the "_data" column of the first row. When
     * the resolver returns no cursor, the Uri's own path is used instead. The cursor is closed
     * before the path is returned.
     */
    public final String getRealPathFromUri(Uri uri) {
        Cursor query = getApplicationContext().getContentResolver().query(uri, null, null, null, null);
        if (query == null) {
            return uri.getPath();
        }
        query.moveToFirst();
        String path = query.getString(query.getColumnIndex("_data"));
        query.close();
        return path;
    }

    public boolean isNetworkAvailable() {
        android.net.ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    public final void loadBannerAd() {
        bannerAdView = new AdView(this.getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(bannerAdView);
        bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
        bannerAdView.loadAd();
    }

    /**
     * Maps a button code to a package name. Codes 1, 2, 3, 4, 5 and 7 each name one app and show
     * an install prompt when that app is absent, code 6 shares with no package, and any other code
     * does nothing.
     */
    public void shareToApp(int id) {
        String appName = "";
        switch (id) {
            case 1:
                appName = "com.whatsapp";
                if (!isAppInstalled(appName)) {
                    Toast.makeText(this, "Install WhatsApp first", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The share was already started inside isAppInstalled, so there is nothing left to
                // do here.
                return;
            case 2:
                appName = "com.instagram.android";
                if (!isAppInstalled(appName)) {
                    Toast.makeText(this, "Install Instagram first", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 3:
                appName = "com.facebook.katana";
                if (!isAppInstalled(appName)) {
                    Toast.makeText(this, "Install Facebook first", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 4:
                appName = "com.facebook.orca";
                if (!isAppInstalled(appName)) {
                    Toast.makeText(this, "Install Facebook Messenger first", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 5:
                appName = "com.bsb.hike";
                if (!isAppInstalled(appName)) {
                    Toast.makeText(this, "Install Hike first", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 6:
                // appName is still empty at this point, so shareImage sets no package and the
                // system chooses among all apps that accept the intent.
                shareImage(appName);
                return;
            case 7:
                appName = "com.twitter.android";
                if (!isAppInstalled(appName)) {
                    Toast.makeText(this, "Install Twitter first", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final void shareImage(String appName) {
        // The authority must match a FileProvider declared in the app manifest, and the file must
        // lie under one of that provider's configured paths; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri screenshotUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", new File(getRealPathFromUri(imageUri)));
        // The credit text is the app name plus its Play Store listing address, built from the
        // package name.
        String text = "Created by :- " + getResources().getString(R.string.app_name) + "\n" + ("https://play.google.com/store/apps/details?id=" + getPackageName());
        Intent intent = new Intent("android.intent.action.SEND");
        // The wildcard type lets any app that accepts SEND match, not only image handlers.
        intent.setType("*/*");
        if (!appName.equals("")) {
            intent.setPackage(appName);
        }
        // This flag is needed so the receiving app may read the content Uri from this app's
        // provider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("android.intent.extra.STREAM", screenshotUri);
        intent.putExtra("android.intent.extra.TEXT", text);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bird_activity_full_image);
        bannerBottom = (LinearLayout) findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }
        fullImageView = (bird_TouchImageView) findViewById(R.id.imgFull);
        imageUri = EditorState.selectedImageUri;
        fullImageView.setImageURI(imageUri);
        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("image/*");
        shareIntent.putExtra("android.intent.extra.STREAM", imageUri);
        // Button codes: 1, 2, 3 and 7 each pick one specific app by package, and 6 is the open
        // share.
        findViewById(R.id.lyWhatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToApp(1);
            }
        });
        findViewById(R.id.lyInsta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToApp(2);
            }
        });
        findViewById(R.id.lyFb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToApp(3);
            }
        });
        findViewById(R.id.lyTwitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToApp(7);
            }
        });
        findViewById(R.id.lyMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToApp(6);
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
}
