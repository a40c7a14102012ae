/*
 * Lets the user crop and rotate a photo whose file path arrives in the "uri" extra, then hands the
 * crop back through the static croppedBitmap field together with RESULT_OK. onCreate decodes the
 * file, scales it to the screen with resizeBitmap and gives it to the CropImageView. The ratio,
 * rotate, cancel and done controls all go through the single onClick. A banner ad is added only
 * when a network is up, but an interstitial is always requested. On done, a loaded interstitial
 * holds back the result behind a waiting dialog and the ad; otherwise the crop is returned at
 * once.
 */
package com.belmefen.photo.editor.BirdPhotoEditor.bird_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.isseiaoki.simplecropview.CropImageView;
import com.belmefen.photo.editor.BirdPhotoEditor.R;

import lal.adhish.gifprogressbar.GifView;


public class bird_CutImageActivity extends Activity implements View.OnClickListener {


    /**
     * Holds the crop result across activities: it is assigned just before setResult(RESULT_OK) and
     * finish(), so a caller that sees RESULT_OK can read it here. Being static, it keeps the last
     * crop until the next one replaces it.
     */
    public static Bitmap croppedBitmap;
    public LinearLayout originalButton, freeButton, ratio1x1Button, ratio3x4Button, ratio4x3Button;
    public LinearLayout ratio9x16Button, ratio16x9Button;
    public LinearLayout ratio4x6Button, ratio6x4Button;
    public LinearLayout doneButton;
    public LinearLayout cancelButton;
    public ImageView rotateLeftButton;
    public ImageView rotateRightButton;
    /**
     * The decoded photo after resizeBitmap; it is only used to seed cropImageView in onCreate.
     */
    public Bitmap bitmap;
    /**
     * The waiting dialog from showAdDialog; the delayed done handler in onClick dismisses it once
     * the ad shows, fails or turns out not to be loaded.
     */
    public AlertDialog adDialog;
    public AdView bannerAdView;
    public LinearLayout bannerBottom;
    /**
     * Created in onCreate before any click can arrive; the done branch of onClick calls isAdLoaded
     * on it without a null check.
     */
    public InterstitialAd interstitialAd;
    public CropImageView cropImageView;

    /**
     * Registers this activity as the click listener of every control, so onClick tells them apart
     * by view id. It must run after setContentView, or every lookup returns null. The crop frame
     * starts in free mode, which matches the Free button.
     */
    public final void initViews() {
        cropImageView = findViewById(R.id.cropImageView);
        freeButton = findViewById(R.id.lll_free);
        freeButton.setOnClickListener(this);
        originalButton = findViewById(R.id.lll_Original);
        originalButton.setOnClickListener(this);
        ratio1x1Button = findViewById(R.id.lll_1_1);
        ratio1x1Button.setOnClickListener(this);
        ratio3x4Button = findViewById(R.id.lll_3_4);
        ratio3x4Button.setOnClickListener(this);
        ratio4x3Button =findViewById(R.id.lll_4_3);
        ratio4x3Button.setOnClickListener(this);
        ratio4x6Button =  findViewById(R.id.lll_4_6);
        ratio4x6Button.setOnClickListener(this);
        ratio6x4Button =findViewById(R.id.lll_6_4);
        ratio6x4Button.setOnClickListener(this);
        ratio9x16Button = findViewById(R.id.lll_9_16);
        ratio9x16Button.setOnClickListener(this);
        ratio16x9Button = findViewById(R.id.lll_16_9);
        ratio16x9Button.setOnClickListener(this);
        cropImageView.setCropMode(CropImageView.CropMode.FREE);
        doneButton =  findViewById(R.id.buttonDone);
        doneButton.setOnClickListener(this);
        cancelButton =findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(this);
        rotateLeftButton = findViewById(R.id.buttonRotateLeft);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton =  findViewById(R.id.buttonRotateRight);
        rotateRightButton.setOnClickListener(this);
    }


    /**
     * A network that is still connecting counts as available; when there is no active network, the
     * method returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Builds a 50dp banner with the banner_fb placement id and adds it to banner_container. Load
     * failures are only logged, so the bar then stays empty.
     */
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
     * Requests an interstitial with the interstitial_fb placement id. Whether it has loaded
     * decides which way the done button goes in onClick.
     */
    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this.getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Requests a new ad after this one is closed, so isAdLoaded can be true again on a
                // later done.
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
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
        interstitialAd.loadAd();
    }

    /**
     * Scales the photo so that one side matches the screen while keeping its aspect ratio, and it
     * enlarges small photos as well as shrinking large ones. Because && binds tighter than ||, the
     * width branch is taken when the photo is wider than the screen, or when it fits the screen
     * height and is at most 1.5 times taller than wide. On a 1080x1920 screen: 2000x1500 gives
     * 1080x810, 500x400 gives 1080x864, and 600x1800 (ratios 0.33 and 3) fails both ratio tests
     * and gives 640x1920.
     */
    public Bitmap resizeBitmap(Bitmap source) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float reqWidth = dm.widthPixels;
        float reqHeight = dm.heightPixels;
        float width = source.getWidth();
        float height = source.getHeight();
        float ratioBitmap = width / height;
        float ratioMin = height / width;
        // Scale to the screen width, or to the screen height for tall images
        if (width > reqWidth || height <= reqHeight && (ratioBitmap > 0.75f || ratioMin <= 1.5f)) {
            reqHeight = reqWidth * ratioMin;
        } else {
            reqWidth = reqHeight * ratioBitmap;
        }
        // The int casts truncate the sizes, and filter=false turns off bilinear filtering while
        // scaling.
        return Bitmap.createScaledBitmap(source, (int) reqWidth, (int) reqHeight, false);
    }

    /**
     * Shows a GIF on a transparent window and cannot be cancelled, so neither the back key nor an
     * outside tap closes it. Only the delayed done handler in onClick dismisses it.
     */
    public void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.bird_dialog_ad, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        ((GifView) dialogView.findViewById(R.id.gifView)).setImageResource(R.mipmap.bird_ad);
        adDialog = builder.create();
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.setCancelable(false);
        adDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Routes every control by view id. Cancel finishes without a result, the rotate buttons turn
     * the image, each ratio button sets the crop frame, and done returns the crop. Any exception
     * or error thrown in here is swallowed, so a failed crop leaves the screen open with no
     * message.
     */
    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id != R.id.buttonDone) {
                if (id == R.id.buttonCancel) {
                    finish();
                    return;
                } else if (id != R.id.buttonRotateLeft) {
                    if (id != R.id.buttonRotateRight) {
                        switch (id) {
                            case R.id.lll_16_9:
                                cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                                return;
                            case R.id.lll_1_1:
                                cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                                return;
                            case R.id.lll_3_4:
                                cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                                return;
                            case R.id.lll_4_3:
                                cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                                return;
                            case R.id.lll_4_6:
                                // These two ratios have no preset crop mode, so they are passed as
                                // a custom width:height pair.
                                cropImageView.setCustomRatio(4, 6);
                                return;
                            case R.id.lll_6_4:
                                cropImageView.setCustomRatio(6, 4);
                                return;
                            case R.id.lll_9_16:
                                cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                                return;
                            case R.id.lll_Original:
                                cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                                return;
                            case R.id.lll_free:
                                cropImageView.setCropMode(CropImageView.CropMode.FREE);
                                return;
                            default:
                                return;
                        }
                    } else {
                        // The right button turns the image by +90 degrees and the left one by -90
                        // degrees.
                        cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    }
                } else {
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                }
            } else if (!interstitialAd.isAdLoaded()) {
                croppedBitmap = cropImageView.getCroppedBitmap();
                setResult(RESULT_OK);
                finish();
            } else {
                // With an ad ready, the waiting dialog covers a fixed 3000 ms delay before the ad
                // request below.
                showAdDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The ad state is checked again because it may have changed during the
                        // delay. Loading again installs a listener whose callbacks end the
                        // activity, either after the ad is closed or at once if loading fails.
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    // The crop is taken only after the ad is closed, so the result
                                    // waits until the user dismisses the ad.
                                    croppedBitmap = cropImageView.getCroppedBitmap();
                                    setResult(RESULT_OK);
                                    finish();
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // On failure the dialog is closed first, and then the crop is
                                    // returned as if there were no ad.
                                    adDialog.dismiss();
                                    croppedBitmap = cropImageView.getCroppedBitmap();
                                    setResult(RESULT_OK);
                                    finish();
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    // The waiting dialog is closed just before the ad covers the
                                    // screen.
                                    adDialog.dismiss();
                                    interstitialAd.show();
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                }
                            }).build());
                        } else {
                            // The ad was gone by the end of the delay, so the crop is returned
                            // directly.
                            adDialog.dismiss();
                            croppedBitmap = cropImageView.getCroppedBitmap();
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }, 3000);
            }
        } catch (Exception | Error e) {
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView and throws
        // otherwise; the flag then hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.bird_activity_cut_image);
        bannerBottom = (LinearLayout) findViewById(R.id.baannnerbottom1);
        // Only the banner depends on the network check; the interstitial below is requested either
        // way.
        if (isNetworkAvailable()) {
            loadBannerAd();
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }
        loadInterstitialAd();
        try {
            initViews();
            // If the "uri" extra is missing or the file can't be decoded, decodeFile yields null
            // and resizeBitmap throws. The empty catch then leaves the crop view blank.
            bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("uri"));
            bitmap = resizeBitmap(bitmap);
            // The view is seeded only when it holds no image yet, so an image already shown is not
            // replaced.
            if (cropImageView.getImageBitmap() == null) {
                cropImageView.setImageBitmap(bitmap);
            }
        } catch (Exception | Error ignored) {
        }

    }

    @Override
    public void onDestroy() {
        // Releases both ad objects with the activity. The banner needs its null check because it
        // is created only when a network was found.
        super.onDestroy();
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

}
