/*
 * Runs a photo-editing screen. The user picks a photo from the gallery or camera, it is copied to
 * a temporary file and cropped in another activity, and the cropped bitmap becomes the base for
 * filters, frames, blur, a freehand brush, a decorative "magic" brush, a vignette, stickers and
 * text. Most tool buttons toggle their own panel and hide the others, and several tools first
 * flatten the main image container into a bitmap so that earlier strokes carry forward. Child
 * activities report back through request codes and static fields on those activities, and saving
 * writes the content root's drawing cache to a PNG on a background task before opening the share
 * screen.
 */
package com.belmefen.photo.editor.BirdPhotoEditor.bird_activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.belmefen.photo.editor.BirdPhotoEditor.R;
import com.belmefen.photo.editor.BirdPhotoEditor.bird_util.bird_Vignette;
import com.belmefen.photo.editor.BirdPhotoEditor.bird_widget.bird_HorizontalListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import lal.adhish.gifprogressbar.GifView;

import unnamed.BlurHelper;
import unnamed.BrushDrawingView;
import unnamed.BrushSizePanelAdapter;
import unnamed.BrushStylePanelAdapter;
import unnamed.ColorPanelAdapter;
import unnamed.EditorState;
import unnamed.EraserSizePanelAdapter;
import unnamed.FilterEffects;
import unnamed.FilterView;
import unnamed.FrameItem;
import unnamed.MagicBrushAdapter;
import unnamed.MagicBrushView;
import unnamed.StickerView;

/**
 * Implements the magic brush adapter's listener so that tapping a brush in the vertical magic list
 * calls onToolSelected with that brush's position.
 */
public class bird_MainActivity extends Activity implements MagicBrushAdapter.OnToolSelectedListener {
    /**
     * Kept as a field so anonymous listeners and inner adapters can pass the activity as a Context
     * without writing the qualified outer this.
     */
    public Activity activity = this;
    /**
     * Selects which resource the blur slider re-decodes: 0 is the default background, and 11 is
     * set by FrameAdapter when a frame is chosen. The slider does nothing for other values.
     */
    public int backgroundMode = 0;

    /**
     * Filled in onCreate with twelve entries whose indexes match FrameAdapter positions; each
     * entry supplies a background and a thumbnail resource.
     */
    public ArrayList<FrameItem> frameItems = new ArrayList<>();
    /**
     * FilterAdapter reads only the size of this list to get its row count. onCreate adds 18
     * entries, so positions 0 to 17 are shown.
     */
    public ArrayList<Integer> filterItems = new ArrayList<>();

    public RecyclerView frameRecycler;
    public RecyclerView filterRecycler;
    public Animation slideAnimation;
    public FrameLayout blurLayout;
    public ImageView magicImage, brushImage;
    public TextView tvBrushStyle, tvBrushColor, tvBrushSize, tvBrushEraser, tvBrushClear;
    public bird_HorizontalListView brushStylePanel, brushColorPanel, brushSizePanel, eraserPanel;

    public LinearLayout vignettePanel;

    public SeekBar vignetteIntensitySeek, vignetteFeatherSeek;
    public StickerView currentSticker;
    /**
     * Holds the stickers in stacking order. onTop moves a sticker to the end, so the last element
     * is treated as the topmost one.
     */
    public ArrayList<View> stickerViews;
    public RelativeLayout contentRoot;

    /**
     * Shared hand-off file. Gallery results are copied into it, the camera writes into it when
     * storage is mounted, and openCropper passes its path on to the crop screen.
     */
    public File tempFile;
    public ArrayList<Integer> shadowIds;
    public BrushStylePanelAdapter brushStyleAdapter;
    public ArrayList<Integer> colorIds;
    public ColorPanelAdapter colorAdapter;
    public BrushSizePanelAdapter brushSizeAdapter;
    public EraserSizePanelAdapter eraserSizeAdapter;
    public ArrayList<Integer> thumbIds;

    /**
     * Background resource of the last frame tapped in FrameAdapter. The blur slider blurs this
     * resource when backgroundMode is 11.
     */
    public int frameResource;
    public FilterView filterView;
    /**
     * Stays null until the crop screen returns a bitmap. Filter, save, sticker, text and draw
     * check it and show a toast instead of opening their tool.
     */
    public Bitmap pickedBitmap = null;

    public bird_Vignette vignetteView;
    public ImageView backgroundImage;
    /**
     * Four brush decoration bitmaps, replaced together by loadDecorations after scaling to 70, 45,
     * 60 and 40 pixels and rotating.
     */
    public static Bitmap decorLarge, decorSmall, decorMedium, decorTiny;
    public static RecyclerView magicRecycler;

    public InterstitialAd interstitialAd;

    public MagicBrushView magicBrushView;
    public ImageView filterImage;
    public SeekBar blurSeekBar;

    public LinearLayout brushDrawLayout;
    public FrameLayout magicBrushContainer;
    public MagicBrushAdapter magicBrushAdapter;
    public RelativeLayout filterContainer;
    public FrameLayout mainImageContainer;
    public BrushDrawingView drawingView;
    /**
     * Latest flattened snapshot of the main image container, or the cropped photo just returned.
     * The vignette view is fed from this field.
     */
    public static Bitmap editedBitmap;
    public AlertDialog adDialog;

    /**
     * Index into rotationAngles picked in loadDecorations from 0 to 12. The same integer is also
     * passed to postRotate as a number of degrees, both in onToolSelected and at the end of
     * loadDecorations.
     */
    public int rotationIndex;
    public Bitmap magicBitmap;
    /**
     * randomSeed is regenerated on every tool selection. lastBrushType remembers the last brush
     * from 1 to 8 so that option 0 can reload its decorations.
     */
    public int randomSeed, lastBrushType;
    /**
     * Rotation used when decoration bitmaps are built. This class never resets it, so rotations
     * added by onToolSelected and loadDecorations accumulate across brush changes.
     */
    public Matrix rotationMatrix;
    /**
     * Grows by one seed per selection of brushes 1, 2 and 4 to 8; brush 3 and option 0 add
     * nothing.
     */
    public ArrayList<Integer> seedHistory;
    public Integer[] rotationAngles;

    /**
     * Fills the rotation state before onCreate runs, so loadDecorations can use rotationMatrix and
     * rotationAngles on first use.
     */
    public bird_MainActivity() {
        this.rotationIndex = 0;
        rotationMatrix = new Matrix();
        this.seedHistory = new ArrayList<>();
        // Fifteen angles in degrees. loadDecorations draws indexes 0 to 12 from here; for example,
        // index 12 yields 150 degrees and index 3 yields 90.
        this.rotationAngles = new Integer[]{0, 30, 60, 90, 150, 180, 210, 240, 270, 300, 330, 360, 150, 180, 200};
    }

    /**
     * Inclusive on both ends. For (0, 12), nextInt(13) returns 0 to 12 and adding min 0 leaves
     * that range. A new Random is created on each call.
     */
    public static int randomInRange(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Toggles the blur panel, hiding the other tool panels and the vignette view when it opens.
     * The slider's maximum and listener are set again on every call, in both branches.
     */
    public void BlurFrame(View view) {
        if (this.blurLayout.getVisibility() == View.GONE) {
            slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bird_right_to_left);
            this.blurLayout.setVisibility(View.VISIBLE);
            this.filterRecycler.setVisibility(View.GONE);
            magicRecycler.setVisibility(View.GONE);
            vignettePanel.setVisibility(View.GONE);
            this.frameRecycler.setVisibility(View.GONE);
            this.brushDrawLayout.setVisibility(View.GONE);
            this.vignetteView.setVisibility(View.GONE);
        } else {
            this.blurLayout.setVisibility(View.GONE);
        }
        // Limits blur radii passed to BlurHelper to the range 0 to 20.
        this.blurSeekBar.setMax(20);
        this.blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Decodes the background resource fresh on each progress change and blurs that
                // copy. Moving the slider to 7 therefore yields a radius-7 blur of the original,
                // not a blur stacked on the last result.
                if (backgroundMode == 0) {
                    Bitmap blurred = BlurHelper.blur(BitmapFactory.decodeResource(getResources(), EditorState.defaultBackground), i);
                    backgroundImage.setImageBitmap(blurred);
                } else if (backgroundMode == 11) {
                    Bitmap blurred = BlurHelper.blur(BitmapFactory.decodeResource(getResources(), frameResource), i);
                    backgroundImage.setImageBitmap(blurred);
                }
            }
        });
    }

    /**
     * Wraps the bitmap in a new StickerView, attaches it to the content root and the sticker list,
     * then makes it the one being edited.
     */
    public final void addSticker(Bitmap bitmap) {
        final StickerView sticker = new StickerView(activity);
        sticker.setBitmap(bitmap);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onTop(StickerView view) {
                // Only the list order changes here. The view's place among contentRoot's children
                // is not touched.
                int indexOf = stickerViews.indexOf(view);
                if (indexOf != stickerViews.size() - 1) {
                    StickerView moved = (StickerView) stickerViews.remove(indexOf);
                    stickerViews.add(stickerViews.size(), moved);
                }
            }

            @Override
            public void onEdit(StickerView view) {
                // currentSticker is set by selectSticker whenever a sticker is added, so by the
                // time a sticker can report an edit this field already refers to one.
                currentSticker.setInEdit(false);
                currentSticker = view;
                view.setInEdit(true);
            }

            @Override
            public void onDelete() {
                // Removes the sticker captured when it was created, from both the list and the
                // layout. currentSticker is not cleared, so it can still point at the removed
                // view.
                stickerViews.remove(sticker);
                contentRoot.removeView(sticker);
            }
        });
        // MATCH_PARENT makes the sticker view span the whole content root.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.contentRoot.addView(sticker, layoutParams);
        this.stickerViews.add(sticker);
        selectSticker(sticker);
    }

    /**
     * Fills fifteen entries with the same drawable. The color panel's click handler passes the
     * clicked position, not the drawable, to setPaintColor, so the count sets how many colors can
     * be chosen.
     */
    public final void loadColorIds() {
        this.colorIds = new ArrayList<>();
        this.colorIds.add(R.drawable.bird_white);
        this.colorIds.add(R.drawable.bird_white);
        this.colorIds.add(R.drawable.bird_white);
        this.colorIds.add(R.drawable.bird_white);
        this.colorIds.add(R.drawable.bird_white);
        this.colorIds.add(R.drawable.bird_white);
        this.colorIds.add(R.drawable.bird_white);
        this.colorIds.add(R.drawable.bird_white);
        this.colorIds.add(R.drawable.bird_white);
        this.colorIds.add(R.drawable.bird_white);
        this.colorIds.add(R.drawable.bird_white);
        this.colorIds.add(R.drawable.bird_white);
        this.colorIds.add(R.drawable.bird_white);
        this.colorIds.add(R.drawable.bird_white);
        this.colorIds.add(R.drawable.bird_white);
    }

    /**
     * Six thumbnails in reverse numeric order. Positions 0 to 5 line up with the six sizes in the
     * eraser panel's click handler.
     */
    public final void loadThumbIds() {
        this.thumbIds = new ArrayList<>();
        this.thumbIds.add(Integer.valueOf(R.drawable.bird_bthumb6));
        this.thumbIds.add(Integer.valueOf(R.drawable.bird_bthumb5));
        this.thumbIds.add(Integer.valueOf(R.drawable.bird_bthumb4));
        this.thumbIds.add(Integer.valueOf(R.drawable.bird_bthumb3));
        this.thumbIds.add(Integer.valueOf(R.drawable.bird_bthumb2));
        this.thumbIds.add(Integer.valueOf(R.drawable.bird_bthumb1));
    }

    /**
     * Builds the same six thumbnails into a new list and reassigns thumbIds. The size panel and
     * the eraser panel therefore each keep their own list instance.
     */
    public final void loadBrushThumbIds() {
        this.thumbIds = new ArrayList<>();
        this.thumbIds.add(Integer.valueOf(R.drawable.bird_bthumb6));
        this.thumbIds.add(Integer.valueOf(R.drawable.bird_bthumb5));
        this.thumbIds.add(Integer.valueOf(R.drawable.bird_bthumb4));
        this.thumbIds.add(Integer.valueOf(R.drawable.bird_bthumb3));
        this.thumbIds.add(Integer.valueOf(R.drawable.bird_bthumb2));
        this.thumbIds.add(Integer.valueOf(R.drawable.bird_bthumb1));
    }

    /**
     * Six shadow thumbnails whose positions 0 to 5 match the six apply shadow calls in
     * setupShadowPanel.
     */
    public final void loadShadowIds() {
        this.shadowIds = new ArrayList<>();
        this.shadowIds.add(Integer.valueOf(R.drawable.bird_bshadow1));
        this.shadowIds.add(Integer.valueOf(R.drawable.bird_bshadow2));
        this.shadowIds.add(Integer.valueOf(R.drawable.bird_bshadow3));
        this.shadowIds.add(Integer.valueOf(R.drawable.bird_bshadow4));
        this.shadowIds.add(Integer.valueOf(R.drawable.bird_bshadow5));
        this.shadowIds.add(Integer.valueOf(R.drawable.bird_bshadow6));
    }

    /**
     * Opens or closes the magic brush list. On close it turns off touch on the current brush view.
     * On open it builds a fresh layout manager and adapter and hides the other panels. Both paths
     * then flatten the main container.
     */
    public void toggleArtPanel() {
        StickerView sticker = this.currentSticker;
        if (sticker != null) {
            sticker.setInEdit(false);
        }
        if (magicRecycler.getVisibility() == View.VISIBLE) {
            magicRecycler.setVisibility(View.GONE);
            MagicBrushView brushView = this.magicBrushView;
            if (brushView != null) {
                brushView.setIs_touch("false");
            }
        } else {
            slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bird_right_to_left);
            magicRecycler.setVisibility(View.VISIBLE);
            this.filterRecycler.setVisibility(View.GONE);
            // A new adapter is built on each opening from EditorState.getMagicBrushList(), so
            // changes to that list show up the next time the panel opens.
            magicRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            this.magicBrushAdapter = new MagicBrushAdapter(activity, EditorState.getMagicBrushList());
            magicRecycler.setAdapter(this.magicBrushAdapter);
            this.blurLayout.setVisibility(View.GONE);
            this.filterRecycler.setVisibility(View.GONE);
            this.frameRecycler.setVisibility(View.GONE);
            this.blurLayout.setVisibility(View.GONE);
            this.vignettePanel.setVisibility(View.GONE);
            this.brushDrawLayout.setVisibility(View.GONE);
        }
        // Snapshots the main container, with any freehand strokes, into editedBitmap and
        // brushImage, then detaches the drawing view. The strokes stay visible as a bitmap after
        // the live view is removed. clickVig and the draw button repeat this sequence.
        FrameLayout frameLayout = this.mainImageContainer;
        if (frameLayout != null) {
            editedBitmap = getViewBitmap(frameLayout);
            this.brushImage.setImageBitmap(editedBitmap);
            this.mainImageContainer.removeView(this.drawingView);
        }
        this.vignetteView.setVisibility(View.GONE);
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. It neither flushes nor closes the streams;
     * onActivityResult owns them through try-with-resources.
     */
    public void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read != -1) {
                outputStream.write(buffer, 0, read);
            } else {
                return;
            }
        }
    }

    /**
     * Turns on the view's drawing cache, copies it with createBitmap, then turns the cache off
     * again. On KitKat and later, the copy's config is set to ARGB_8888.
     */
    public final Bitmap getViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap createBitmap = Bitmap.createBitmap(view.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            createBitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        view.setDrawingCacheEnabled(false);
        return createBitmap;
    }

    /**
     * Same capture as getViewBitmap, fixed to the magic brush container. onToolSelected uses it to
     * flatten finished decorations into magicImage.
     */
    public final Bitmap getMagicBitmap() {
        this.magicBrushContainer.setDrawingCacheEnabled(true);
        Bitmap createBitmap = Bitmap.createBitmap(this.magicBrushContainer.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            createBitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        this.magicBrushContainer.setDrawingCacheEnabled(false);
        return createBitmap;
    }

    /**
     * Looks up the "_data" column for the given content URI. Returns null when the resolver gives
     * no cursor, otherwise the first row's value, closing the cursor first.
     */
    public String getPathFromUri(Uri uri) {
        String[] projection = new String[]{"_data"};
        Cursor query = getContentResolver().query(uri, projection, null, null, null);
        if (query == null) {
            return null;
        }
        int columnIndexOrThrow = query.getColumnIndexOrThrow("_data");
        query.moveToFirst();
        String string = query.getString(columnIndexOrThrow);
        query.close();
        return string;
    }

    /**
     * Creates the interstitial from the ad-unit string resource and loads it with a listener.
     * Dismissing a shown ad starts another load so one can be ready for the next sticker tap; load
     * errors are only logged.
     */
    public final void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }
        };
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
        interstitialAd.loadAd();
    }

    /**
     * Launches a camera capture with request code 3, passing a FileProvider URI as the "output"
     * extra so the photo is written to a file the app can read back. Without a camera app, the
     * ActivityNotFoundException is swallowed and nothing happens.
     */
    public final void openCamera() {
        Uri uri;
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        try {
            if ("mounted".equals(Environment.getExternalStorageState())) {
                // With storage mounted the photo goes to tempFile. Otherwise the target path is
                // resolved from EditorState.captureUri through getPathFromUri.
                uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", tempFile);
            } else {
                uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", new File(getPathFromUri(EditorState.captureUri)));
            }
            intent.putExtra("output", uri);
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Request code 2 is handled in onActivityResult by copying the picked image into tempFile.
     */
    public final void openGallery() {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    /**
     * Wires the color panel so that a tap highlights the position and hands that position index to
     * the drawing view as the paint color.
     */
    public final void setupColorPanel() {
        loadColorIds();
        this.colorAdapter = new ColorPanelAdapter(this.activity, this.colorIds);
        this.brushColorPanel.setAdapter(this.colorAdapter);
        this.brushColorPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                colorAdapter.setSelectedPosition(i);
                colorAdapter.notifyDataSetChanged();
                drawingView.setPaintColor(i);
            }
        });
    }

    /**
     * Wires the eraser size panel. Position 0 to 5 maps to widths 2, 6, 10, 15, 20 and 25, the
     * same widths the brush size panel uses, set through the same setBrushSize call; other
     * positions leave the width unchanged.
     */
    public final void setupEraserPanel() {
        loadThumbIds();
        this.eraserSizeAdapter = new EraserSizePanelAdapter(this.activity, this.thumbIds);
        this.eraserPanel.setAdapter(this.eraserSizeAdapter);
        this.eraserPanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                eraserSizeAdapter.setSelectedPosition(i);
                eraserSizeAdapter.notifyDataSetChanged();
                if (i == 0) {
                    drawingView.setBrushSize(2.0f);
                } else if (i == 1) {
                    drawingView.setBrushSize(6.0f);
                } else if (i == 2) {
                    drawingView.setBrushSize(10.0f);
                } else if (i == 3) {
                    drawingView.setBrushSize(15.0f);
                } else if (i == 4) {
                    drawingView.setBrushSize(20.0f);
                } else if (i == 5) {
                    drawingView.setBrushSize(25.0f);
                }
            }
        });
    }

    /**
     * Requires a picked image. Toggles the filter list with a slide-in animation when opening and
     * hides the other panels either way.
     */
    public void clickFilter(View view) {
        if (this.pickedBitmap == null) {
            Toast.makeText(this, "Pick Image First", Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.filterRecycler.getVisibility() == View.GONE) {
            slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bird_right_to_left);
            this.filterRecycler.setVisibility(View.VISIBLE);
            this.filterRecycler.startAnimation(this.slideAnimation);
        } else {
            this.filterRecycler.setVisibility(View.GONE);
        }
        this.frameRecycler.setVisibility(View.GONE);
        this.blurLayout.setVisibility(View.GONE);
        this.vignettePanel.setVisibility(View.GONE);
        magicRecycler.setVisibility(View.GONE);
        this.brushDrawLayout.setVisibility(View.GONE);
        this.vignetteView.setVisibility(View.GONE);
    }

    /**
     * Unlike filter, this needs no picked image, since choosing a frame only changes
     * backgroundImage.
     */
    public void clickFrame(View view) {
        if (this.frameRecycler.getVisibility() == View.GONE) {
            slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bird_right_to_left);
            this.frameRecycler.setVisibility(View.VISIBLE);
            this.frameRecycler.startAnimation(this.slideAnimation);
        } else {
            this.frameRecycler.setVisibility(View.GONE);
        }
        this.filterRecycler.setVisibility(View.GONE);
        this.vignettePanel.setVisibility(View.GONE);
        magicRecycler.setVisibility(View.GONE);
        this.brushDrawLayout.setVisibility(View.GONE);
        this.blurLayout.setVisibility(View.GONE);
        this.vignetteView.setVisibility(View.GONE);
    }

    /**
     * Closes several panels and then shows the full-screen chooser between gallery and camera.
     */
    public void clickImage(View view) {
        this.blurLayout.setVisibility(View.GONE);
        this.vignettePanel.setVisibility(View.GONE);
        this.frameRecycler.setVisibility(View.GONE);
        this.blurLayout.setVisibility(View.GONE);
        magicRecycler.setVisibility(View.GONE);
        this.blurLayout.setVisibility(View.GONE);
        this.vignetteView.setVisibility(View.GONE);
        showImageDialog();
    }

    /**
     * Requires a picked image. Closes every tool panel and the vignette view, then starts the
     * background save.
     */
    public void clickSave(View view) {
        if (this.pickedBitmap == null) {
            Toast.makeText(this, "Pick Image First", Toast.LENGTH_SHORT).show();
            return;
        }
        this.filterRecycler.setVisibility(View.GONE);
        this.vignettePanel.setVisibility(View.GONE);
        magicRecycler.setVisibility(View.GONE);
        this.frameRecycler.setVisibility(View.GONE);
        this.brushDrawLayout.setVisibility(View.GONE);
        this.vignetteView.setVisibility(View.GONE);
        this.blurLayout.setVisibility(View.GONE);
        new SaveImageTask().execute(new File[0]);
    }

    /**
     * Opens the sticker picker with request code 5. When an ad is loaded, it first shows a
     * non-cancelable wait dialog and checks again after a delay.
     */
    public void clickSticker(View view) {
        if (this.pickedBitmap == null) {
            Toast.makeText(this, "Pick Image First", Toast.LENGTH_SHORT).show();
            return;
        }
        this.filterRecycler.setVisibility(View.GONE);
        this.vignettePanel.setVisibility(View.GONE);
        this.frameRecycler.setVisibility(View.GONE);
        magicRecycler.setVisibility(View.GONE);
        this.brushDrawLayout.setVisibility(View.GONE);
        this.blurLayout.setVisibility(View.GONE);
        this.vignetteView.setVisibility(View.GONE);
        // No loaded ad means the picker opens at once and no wait dialog is shown.
        if (!this.interstitialAd.isAdLoaded()) {
            startActivityForResult(new Intent(getApplicationContext(), bird_AddStickerActivity.class), 5);
            return;
        }
        showAdDialog();
        // After 3000 ms, the ad's load state is read again. Every branch of the runnable ends by
        // launching the picker, but when the ad is displayed that launch is deferred until it is
        // dismissed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    // Loads again with a listener that dismisses the wait dialog and shows the ad
                    // once the load completes. On error it dismisses the dialog and opens the
                    // picker directly.
                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                        @Override
                        public void onAdClicked(Ad ad) {
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            bird_MainActivity.this.adDialog.dismiss();
                            interstitialAd.show();
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            bird_MainActivity.this.startActivityForResult(new Intent(bird_MainActivity.this.getApplicationContext(), bird_AddStickerActivity.class), 5);
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            bird_MainActivity.this.adDialog.dismiss();
                            bird_MainActivity.this.startActivityForResult(new Intent(bird_MainActivity.this.getApplicationContext(), bird_AddStickerActivity.class), 5);
                        }
                    }).build());
                } else {
                    // The ad went away during the delay, so the dialog is closed and the picker
                    // opens without an ad.
                    bird_MainActivity.this.adDialog.dismiss();
                    bird_MainActivity.this.startActivityForResult(new Intent(bird_MainActivity.this.getApplicationContext(), bird_AddStickerActivity.class), 5);
                }
            }
        }, 3000);
    }

    /**
     * Requires a picked image. Opens the text editor with request code 6; the result comes back as
     * a drawable that onActivityResult turns into a sticker.
     */
    public void clickText(View view) {
        if (this.pickedBitmap == null) {
            Toast.makeText(this, "Pick Image First", Toast.LENGTH_SHORT).show();
            return;
        }
        this.filterRecycler.setVisibility(View.GONE);
        this.vignettePanel.setVisibility(View.GONE);
        this.vignettePanel.setVisibility(View.GONE);
        this.frameRecycler.setVisibility(View.GONE);
        magicRecycler.setVisibility(View.GONE);
        this.blurLayout.setVisibility(View.GONE);
        this.brushDrawLayout.setVisibility(View.GONE);
        this.vignetteView.setVisibility(View.GONE);
        startActivityForResult(new Intent(getApplicationContext(), bird_EditTextActivity.class), 6);
    }

    /**
     * Flattens the main container first, so the vignette view shows the photo together with any
     * freehand strokes, then toggles the vignette view and its sliders.
     */
    public void clickVig(View view) {
        StickerView sticker = this.currentSticker;
        if (sticker != null) {
            sticker.setInEdit(false);
        }
        FrameLayout frameLayout = this.mainImageContainer;
        if (frameLayout != null) {
            editedBitmap = getViewBitmap(frameLayout);
            this.brushImage.setImageBitmap(editedBitmap);
            this.mainImageContainer.removeView(this.drawingView);
        }
        if (this.vignettePanel.getVisibility() == View.VISIBLE) {
            this.vignettePanel.setVisibility(View.GONE);
            this.vignetteView.setVisibility(View.GONE);
        } else {
            slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bird_right_to_left);
            // Feeds the fresh snapshot to the vignette view each time it opens, so edits made
            // since the last opening are included.
            this.vignetteView.setImageBitmap(editedBitmap);
            this.vignetteView.setVisibility(View.VISIBLE);
            this.vignettePanel.setVisibility(View.VISIBLE);
            this.filterRecycler.setVisibility(View.GONE);
            magicRecycler.setVisibility(View.GONE);
            this.frameRecycler.setVisibility(View.GONE);
            this.blurLayout.setVisibility(View.GONE);
            this.brushDrawLayout.setVisibility(View.GONE);
        }
        // Runs on both open and close, turning off touch on the magic brush view so it stops
        // taking strokes while the vignette is in use.
        MagicBrushView brushView = this.magicBrushView;
        if (brushView != null) {
            brushView.setIs_touch("false");
        }
    }

    /**
     * Wires the brush size panel. Position 0 to 5 maps to widths 2, 6, 10, 15, 20 and 25; for
     * example, tapping the fourth thumbnail, position 3, sets width 15.
     */
    public final void setupSizePanel() {
        loadBrushThumbIds();
        this.brushSizeAdapter = new BrushSizePanelAdapter(this.activity, this.thumbIds);
        this.brushSizePanel.setAdapter(this.brushSizeAdapter);
        this.brushSizePanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                brushSizeAdapter.setSelectedPosition(i);
                brushSizeAdapter.notifyDataSetChanged();
                if (i == 0) {
                    drawingView.setBrushSize(2.0f);
                } else if (i == 1) {
                    drawingView.setBrushSize(6.0f);
                } else if (i == 2) {
                    drawingView.setBrushSize(10.0f);
                } else if (i == 3) {
                    drawingView.setBrushSize(15.0f);
                } else if (i == 4) {
                    drawingView.setBrushSize(20.0f);
                } else if (i == 5) {
                    drawingView.setBrushSize(25.0f);
                }
            }
        });
    }

    /**
     * Handles a magic brush list tap. Static stroke counters are reset and a new seed is drawn
     * first, even for unknown positions. Option 0 discards the current brush layer. Options 1 to 8
     * flatten the finished layer into magicImage, put a new MagicBrushView in place, and load that
     * brush's decorations.
     */
    @Override
    public void onToolSelected(int i) {
        MagicBrushView.strokeStep = 0;
        MagicBrushView.strokeCount = 0;
        this.randomSeed = new Random().nextInt();
        int seed = this.randomSeed;
        // keep the seed non-negative
        if (seed < 0) {
            // Subtracting twice the value negates it; for example, -7 - (-14) gives 7.
            this.randomSeed = seed - (seed * 2);
        }
        switch (i) {
            case 0:
                // Option 0 clears the flattened image and the live view, then restores the last
                // brush type on a fresh view without flattening.
                MagicBrushView brushView = this.magicBrushView;
                if (brushView != null) {
                    brushView.setIs_touch("false");
                }
                MagicBrushView.strokeCount = 0;
                this.magicImage.setImageBitmap(null);
                this.magicBrushContainer.invalidate();
                this.magicBrushContainer.removeView(this.magicBrushView);
                System.gc();
                this.magicBrushView = new MagicBrushView(this);
                // lastBrushType starts at 0, which loadDecorations rejects without attaching the
                // view. Clearing before any brush has been chosen therefore leaves no brush view
                // in the container.
                loadDecorations(this.lastBrushType);
                return;
            case 1:
                MagicBrushView.strokeCount = 0;
                this.seedHistory.add(Integer.valueOf(this.randomSeed));
                // The snapshot is taken before the old view is removed, so strokes drawn with the
                // previous brush stay in magicImage.
                magicBitmap = getMagicBitmap();
                this.magicImage.setImageBitmap(magicBitmap);
                this.magicBrushContainer.invalidate();
                this.magicBrushContainer.removeView(this.magicBrushView);
                // Adds rotationIndex degrees to the shared matrix, on top of rotation from earlier
                // calls. Cases 2 and 4 to 8 follow the same sequence.
                rotationMatrix.postRotate(this.rotationIndex);
                this.magicBrushView = new MagicBrushView(this);
                loadDecorations(i);
                this.lastBrushType = i;
                return;
            case 2:
                MagicBrushView.strokeCount = 0;
                this.seedHistory.add(Integer.valueOf(this.randomSeed));
                magicBitmap = getMagicBitmap();
                this.magicImage.setImageBitmap(magicBitmap);
                this.magicBrushContainer.invalidate();
                this.magicBrushContainer.removeView(this.magicBrushView);
                rotationMatrix.postRotate(this.rotationIndex);
                this.magicBrushView = new MagicBrushView(this);
                loadDecorations(i);
                this.lastBrushType = i;
                return;
            // Brush 3 follows the same flattening steps but records no seed and adds no extra
            // rotation before loading.
            case 3:
                MagicBrushView.strokeCount = 0;
                magicBitmap = getMagicBitmap();
                this.magicImage.setImageBitmap(magicBitmap);
                this.magicBrushContainer.invalidate();
                this.magicBrushContainer.removeView(this.magicBrushView);
                this.magicBrushView = new MagicBrushView(this);
                loadDecorations(i);
                this.lastBrushType = i;
                return;
            case 4:
                MagicBrushView.strokeCount = 0;
                this.seedHistory.add(Integer.valueOf(this.randomSeed));
                magicBitmap = getMagicBitmap();
                this.magicImage.setImageBitmap(magicBitmap);
                this.magicBrushContainer.invalidate();
                this.magicBrushContainer.removeView(this.magicBrushView);
                rotationMatrix.postRotate(this.rotationIndex);
                this.magicBrushView = new MagicBrushView(this);
                loadDecorations(i);
                this.lastBrushType = i;
                return;
            case 5:
                MagicBrushView.strokeCount = 0;
                this.seedHistory.add(Integer.valueOf(this.randomSeed));
                magicBitmap = getMagicBitmap();
                this.magicImage.setImageBitmap(magicBitmap);
                this.magicBrushContainer.invalidate();
                this.magicBrushContainer.removeView(this.magicBrushView);
                rotationMatrix.postRotate(this.rotationIndex);
                this.magicBrushView = new MagicBrushView(this);
                loadDecorations(i);
                this.lastBrushType = i;
                return;
            case 6:
                MagicBrushView.strokeCount = 0;
                this.seedHistory.add(Integer.valueOf(this.randomSeed));
                magicBitmap = getMagicBitmap();
                this.magicImage.setImageBitmap(magicBitmap);
                this.magicBrushContainer.invalidate();
                this.magicBrushContainer.removeView(this.magicBrushView);
                rotationMatrix.postRotate(this.rotationIndex);
                this.magicBrushView = new MagicBrushView(this);
                loadDecorations(i);
                this.lastBrushType = i;
                return;
            case 7:
                MagicBrushView.strokeCount = 0;
                this.seedHistory.add(Integer.valueOf(this.randomSeed));
                magicBitmap = getMagicBitmap();
                this.magicImage.setImageBitmap(magicBitmap);
                this.magicBrushContainer.invalidate();
                this.magicBrushContainer.removeView(this.magicBrushView);
                rotationMatrix.postRotate(this.rotationIndex);
                this.magicBrushView = new MagicBrushView(this);
                loadDecorations(i);
                this.lastBrushType = i;
                return;
            case 8:
                MagicBrushView.strokeCount = 0;
                this.seedHistory.add(Integer.valueOf(this.randomSeed));
                magicBitmap = getMagicBitmap();
                this.magicImage.setImageBitmap(magicBitmap);
                this.magicBrushContainer.invalidate();
                this.magicBrushContainer.removeView(this.magicBrushView);
                rotationMatrix.postRotate(this.rotationIndex);
                this.magicBrushView = new MagicBrushView(this);
                loadDecorations(i);
                this.lastBrushType = i;
                return;
            default:

                return;

        }

    }

    /**
     * Wires the style panel so that position 0 to 5 applies the matching shadow preset on the
     * drawing view; other positions only move the highlight.
     */
    public final void setupShadowPanel() {
        loadShadowIds();
        this.brushStyleAdapter = new BrushStylePanelAdapter(this.activity, this.shadowIds);
        this.brushStylePanel.setAdapter(this.brushStyleAdapter);
        this.brushStylePanel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                brushStyleAdapter.setSelectedPosition(i);
                brushStyleAdapter.notifyDataSetChanged();
                if (i == 0) {
                    drawingView.applyFirstShadow();
                } else if (i == 1) {
                    drawingView.applySecondShadow();
                } else if (i == 2) {
                    drawingView.applyThirdShadow();
                } else if (i == 3) {
                    drawingView.applyFourthShadow();
                } else if (i == 4) {
                    drawingView.applyFifthShadow();
                } else if (i == 5) {
                    drawingView.applySixthShadow();
                }
            }
        });
    }

    /**
     * Takes the previous sticker out of edit mode before marking the new one, so only one sticker
     * shows as being edited.
     */
    public final void selectSticker(StickerView sticker) {
        StickerView previous = this.currentSticker;
        if (previous != null) {
            previous.setInEdit(false);
        }
        this.currentSticker = sticker;
        sticker.setInEdit(true);
    }

    /**
     * Saves the content root as a PNG off the main thread. The cache is prepared on the UI thread
     * in onPreExecute, written to disk in doInBackground, and released in onPostExecute, which
     * then opens the share screen.
     */
    public class SaveImageTask extends AsyncTask<File, String, File> {
        public ProgressDialog progressDialog;

        public SaveImageTask() {
        }

        @Override
        public void onPreExecute() {
            // A non-cancelable progress dialog keeps the user from changing the layout while the
            // cache is being written.
            this.progressDialog = new ProgressDialog(bird_MainActivity.this);
            this.progressDialog.setTitle("Please wait...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();

            // Takes the current sticker out of edit mode before the cache is built, so the capture
            // shows it in its non-editing state.
            StickerView sticker = bird_MainActivity.this.currentSticker;
            if (sticker != null) {
                sticker.setInEdit(false);
            }
            // Must run on the UI thread before doInBackground reads getDrawingCache.
            contentRoot.buildDrawingCache();
        }

        @Override
        public File doInBackground(File... fileArr) {
            Bitmap drawingCache = contentRoot.getDrawingCache();
            // Target folder is the external storage root plus the app name string, with a trailing
            // separator.
            String folderPath = Environment.getExternalStorageDirectory().toString() + File.separator + bird_MainActivity.this.getResources().getString(R.string.app_name) + File.separator;
            // Names come from the current time in yyyyMMdd_HHmmss form with a .png suffix, so
            // files sort by when they were saved, to one-second resolution.
            File file = new File(folderPath, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png");
            File folder = new File(folderPath);
            if (!folder.exists()) {
                // mkdir creates only the final folder level; its parent is the external storage
                // root.
                folder.mkdir();
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                // Quality 100 is passed; PNG is lossless, so the value does not change the output.
                drawingCache.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            } catch (Exception e) {
                // Any write failure returns null, which onPostExecute reports as an unsaved image.
                return null;
            }
            // Set only after a successful write, so a failed save leaves the previous path in
            // place.
            EditorState.savedImagePath = file.getAbsolutePath();
            return file;
        }

        @Override
        public void onPostExecute(File file) {
            // Restores vignette alpha to 255 and frees the content root's drawing cache whether or
            // not the write succeeded.
            this.progressDialog.dismiss();
            vignetteView.setPaintAlpha(255.0f);
            contentRoot.setDrawingCacheEnabled(false);
            contentRoot.destroyDrawingCache();
            if (file == null) {
                Toast.makeText(bird_MainActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // Asks the media scanner to index the new file; the completion callback ignores the
            // result.
            MediaScannerConnection.scanFile(bird_MainActivity.this.getApplicationContext(), new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String str, Uri uri) {
                }
            });
            startActivity(new Intent(bird_MainActivity.this.getApplicationContext(), bird_ShareActivity.class));
        }
    }

    /**
     * Maps positions 0 to 18 to FilterEffects presets on the given view. Other values leave the
     * view unchanged.
     */
    public final void applyEffect(int i, ImageView imageView) {
        switch (i) {
            case 0:
                FilterEffects.applyPreset0(imageView);
                return;
            case 1:
                FilterEffects.applyPreset1(imageView);
                return;
            case 2:
                FilterEffects.applyPreset2(imageView);
                return;
            case 3:
                FilterEffects.applyPreset3(imageView);
                return;
            case 4:
                FilterEffects.applyPreset4(imageView);
                return;
            case 5:
                FilterEffects.applyPreset5(imageView);
                return;
            case 6:
                FilterEffects.applyPreset6(imageView);
                return;
            case 7:
                FilterEffects.applyPreset7(imageView);
                return;
            case 8:
                FilterEffects.applyPreset8(imageView);
                return;
            case 9:
                FilterEffects.applyPreset9(imageView);
                return;
            case 10:
                FilterEffects.applyPreset10(imageView);
                return;
            case 11:
                FilterEffects.applyPreset11(imageView);
                return;
            case 12:
                FilterEffects.applyPreset12(imageView);
                return;
            case 13:
                FilterEffects.applyPreset13(imageView);
                return;
            case 14:
                FilterEffects.applyPreset14(imageView);
                return;
            case 15:
                FilterEffects.applyPreset15(imageView);
                return;
            case 16:
                FilterEffects.applyPreset16(imageView);
                return;
            case 17:
                FilterEffects.applyPreset17(imageView);
                return;
            case 18:
                FilterEffects.applyPreset18(imageView);
                return;
            default:
                return;
        }
    }

    /**
     * Lists filter previews. Each row shows the stock filter image with its preset applied, and a
     * tap renders that preset on the full photo for the filter view.
     */
    public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
        /**
         * -1 means no row is marked.
         */
        public int selectedPosition = -1;

        public class FilterViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public ImageView selectedMark;

            public FilterViewHolder(View view) {
                super(view);
                this.icon = (ImageView) view.findViewById(R.id.img);
                this.selectedMark = (ImageView) view.findViewById(R.id.imageViewSelected);
            }
        }

        @Override
        public int getItemCount() {
            return bird_MainActivity.this.filterItems.size();
        }

        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new FilterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bird_adapter_filter, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(FilterViewHolder filterViewHolder, final int i) {
            // Rows are marked non-recyclable, so a holder that had one preset applied is not
            // handed to another position.
            filterViewHolder.setIsRecyclable(false);
            // Resets the icon to the base image before the preset is applied, so the preview shows
            // only this row's effect.
            filterViewHolder.icon.setImageResource(R.drawable.bird_filter);
            applyEffect(i, filterViewHolder.icon);
            if (this.selectedPosition == i) {
                filterViewHolder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                filterViewHolder.selectedMark.setVisibility(View.GONE);
            }
            filterViewHolder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the list and marks the row, then applies the preset to filterImage.
                    // The drawing cache is built after applyEffect so the captured bitmap includes
                    // the effect, and it is passed to the filter view as its source.
                    filterRecycler.setVisibility(View.GONE);
                    setSelectedPosition(i);
                    applyEffect(i, filterImage);
                    filterImage.buildDrawingCache(true);
                    Bitmap drawingCache = filterImage.getDrawingCache(true);
                    filterView.setFilterProgress(drawingCache);
                }
            });
        }

        /**
         * notifyDataSetChanged rebinds every row so the old mark is cleared and the new one is
         * shown.
         */
        public void setSelectedPosition(int i) {
            this.selectedPosition = i;

            notifyDataSetChanged();
        }
    }

    /**
     * Lists frame thumbnails. A tap swaps backgroundImage for that frame's background and switches
     * the blur slider to blur that frame.
     */
    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
        public int selectedPosition = -1;

        public class FrameViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public ImageView selectedMark;

            public FrameViewHolder(View view) {
                super(view);
                this.image = (ImageView) view.findViewById(R.id.imageView);
                this.selectedMark = (ImageView) view.findViewById(R.id.imageViewSelected);
            }
        }

        /**
         * The starting mark comes from EditorState.selectedFrame, passed in by onCreate.
         */
        public FrameAdapter(int i) {
            this.selectedPosition = i;
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new FrameViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bird_adapter_new_frame, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(FrameViewHolder frameViewHolder, final int i) {
            frameViewHolder.setIsRecyclable(false);
            frameViewHolder.image.setImageResource(frameItems.get(i).getThumbnailResId());
            if (this.selectedPosition == i) {
                frameViewHolder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                frameViewHolder.selectedMark.setVisibility(View.GONE);
            }
            frameViewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // backgroundMode 11 and frameResource are set together; the blur listener
                    // needs both to find the frame to blur.
                    frameRecycler.setVisibility(View.GONE);
                    backgroundMode = 11;
                    setSelectedPosition(i);
                    frameResource = frameItems.get(i).getBackgroundResId();
                    backgroundImage.setImageResource(frameItems.get(i).getBackgroundResId());
                }
            });
        }

        public void setSelectedPosition(int i) {
            this.selectedPosition = i;

            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return frameItems.size();
        }
    }

    /**
     * Decodes four decoration images for brush types 1 to 8 and scales them to 70, 45, 60 and 40
     * pixels. They are then rotated with the shared matrix, changing it as it goes, and the new
     * brush view is attached. Other types return before the view is added.
     */
    public void loadDecorations(int i) {
        switch (i) {
            case 1:
                decorLarge = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_hrt2);
                decorSmall = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_hrt1);
                decorMedium = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_hrt3);
                decorTiny = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_hrt4);
                break;
            case 2:
                decorLarge = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_bub2);
                decorSmall = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_bub1);
                decorMedium = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_bub3);
                decorTiny = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_bub4);
                break;
            case 3:
                decorLarge = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_star1);
                decorSmall = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_star2);
                decorMedium = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_star3);
                decorTiny = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_star4);
                break;
            case 4:
                decorLarge = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_sun1);
                decorSmall = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_sun2);
                decorMedium = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_sun3);
                decorTiny = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_sun4);
                break;
            case 5:
                decorLarge = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_frz1);
                decorSmall = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_frz2);
                decorMedium = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_frz3);
                decorTiny = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_frz4);
                break;
            case 6:
                decorLarge = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_mppl1);
                decorSmall = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_mppl2);
                decorMedium = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_mppl3);
                decorTiny = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_mppl4);
                break;
            case 7:
                decorLarge = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_butfy1);
                decorSmall = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_butfy2);
                decorMedium = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_butfy3);
                decorTiny = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_butfy4);
                break;
            case 8:
                decorLarge = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_cupck1);
                decorSmall = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_cupck2);
                decorMedium = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_cupck3);
                decorTiny = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_cupck4);
                break;
            default:
                return;
        }
        decorLarge = Bitmap.createScaledBitmap(decorLarge, 70, 70, true);
        decorSmall = Bitmap.createScaledBitmap(decorSmall, 45, 45, true);
        decorMedium = Bitmap.createScaledBitmap(decorMedium, 60, 60, true);
        decorTiny = Bitmap.createScaledBitmap(decorTiny, 40, 40, true);
        // The large decoration uses the matrix as earlier calls left it, before this call's random
        // rotation is added.
        decorLarge = Bitmap.createBitmap(decorLarge, 0, 0, decorLarge.getWidth(), decorLarge.getHeight(), this.rotationMatrix, true);
        this.rotationIndex = randomInRange(0, 12);
        // Adds 180 degrees plus a random listed angle. For example, from an identity matrix with
        // index 3, that is 180 + 90, so the small and medium images are turned 270 degrees.
        this.rotationMatrix.postRotate(180.0f);
        this.rotationMatrix.postRotate(this.rotationAngles[this.rotationIndex]);
        decorSmall = Bitmap.createBitmap(decorSmall, 0, 0, decorSmall.getWidth(), decorSmall.getHeight(), this.rotationMatrix, true);
        decorMedium = Bitmap.createBitmap(decorMedium, 0, 0, decorMedium.getWidth(), decorMedium.getHeight(), this.rotationMatrix, true);
        // The tiny image gets one more random angle on top of that; drawing index 1 adds 30
        // degrees, giving 300 in the example above.
        this.rotationMatrix.postRotate(this.rotationAngles[randomInRange(0, 12)]);
        decorTiny = Bitmap.createBitmap(decorTiny, 0, 0, decorTiny.getWidth(), decorTiny.getHeight(), this.rotationMatrix, true);
        // Leaves the matrix turned a further rotationIndex degrees, 3 in the example, for the next
        // call.
        this.rotationMatrix.postRotate(this.rotationIndex);
        // Callers create a new MagicBrushView and remove the old one before calling. On Android,
        // adding a view that already has a parent throws IllegalStateException.
        this.magicBrushContainer.addView(this.magicBrushView);
    }

    /**
     * Builds the wait dialog shown while the interstitial loads. It is non-cancelable, so only the
     * dismiss calls in clickSticker's callbacks close it.
     */
    public void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = getLayoutInflater().inflate(R.layout.bird_dialog_ad, null);
        builder.setView(inflate);
        builder.setCancelable(false);
        ((GifView) inflate.findViewById(R.id.gifView)).setImageResource(R.mipmap.bird_ad);
        this.adDialog = builder.create();
        this.adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.adDialog.setCancelable(false);
        this.adDialog.show();
    }

    /**
     * Shows a translucent, non-cancelable dialog sized to the full display, with cancel, gallery
     * and camera buttons. On Lollipop and later, the status bar is made transparent and the window
     * is pinned to the top.
     */
    public void showImageDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Multiplying by 1.0 keeps the full display height; changing the factor would shrink the
        // dialog proportionally.
        int scrHeight = (int) (displayMetrics.heightPixels * 1.0d);
        int scrWidth = (int) (displayMetrics.widthPixels * 1.0d);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_trans);
        dialog.getWindow().setLayout(scrWidth, scrHeight);
        dialog.setContentView(R.layout.bird_dialog_image);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
        dialog.findViewById(R.id.imgCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.imgGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery or camera activity is launched before the dialog is dismissed; both
                // results arrive in onActivityResult.
                openGallery();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.imgCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Records tempFile's path in EditorState.imagePath and sends it as the "uri" extra. The crop
     * screen returns with request code 4 and leaves its bitmap in a static field.
     */
    public final void openCropper() {
        EditorState.imagePath = tempFile.getPath();
        Intent intent = new Intent(getApplicationContext(), bird_CutImageActivity.class);
        intent.putExtra("uri", EditorState.imagePath);
        startActivityForResult(intent, 4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // request codes: 2 gallery, 3 camera, 4 cropped image, 5 sticker, 6 text
        super.onActivityResult(requestCode, resultCode, intent);
        // Results other than RESULT_OK, such as a cancelled picker, are ignored for every request
        // code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                // Copies the picked content into tempFile and opens the cropper. A failed open,
                // copy or missing result data shows a toast instead.
                try (InputStream openInputStream = getContentResolver().openInputStream(intent.getData());
                     FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                    copyStream(openInputStream, fileOutputStream);
                    openCropper();
                } catch (Exception e) {
                    Toast.makeText(this, "Image not loaded", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 3) {
                // The camera has already written to the file named in the "output" extra, so
                // cropping can start at once.
                openCropper();
            } else if (requestCode != 4) {
                if (requestCode != 5) {
                    if (requestCode == 6) {
                        // The text screen leaves its result in a static drawable. It must be a
                        // BitmapDrawable or the cast throws.
                        Drawable drawable = bird_EditTextActivity.textDrawable;
                        if (drawable != null) {
                            addSticker(((BitmapDrawable) drawable).getBitmap());
                        }
                    }
                } else {
                    // The sticker screen's static drawable is handled the same way; null means
                    // nothing was chosen.
                    Drawable drawable = bird_AddStickerActivity.selectedSticker;
                    if (drawable != null) {
                        addSticker(((BitmapDrawable) drawable).getBitmap());
                    }
                }
            } else {
                // A cropped bitmap replaces the working image. filterImage, the filter view and
                // editedBitmap all switch to it, and the background resets to the first stock
                // background.
                Bitmap bitmap = bird_CutImageActivity.croppedBitmap;
                if (bitmap != null) {
                    editedBitmap = bitmap;
                    this.pickedBitmap = editedBitmap;
                    this.filterImage.setImageBitmap(this.pickedBitmap);
                    // The old FilterView is removed before the new one is added, so the container
                    // holds a single filter view.
                    this.filterContainer.removeAllViews();
                    this.backgroundImage.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.bird_bg1));
                    this.filterView = new FilterView(this, this.pickedBitmap);
                    this.filterContainer.addView(this.filterView);
                }
            }
        }
    }

    /**
     * Back closes the frame list first, then the filter list. Only with both hidden does it leave
     * the activity; other open panels do not stop that.
     */
    @Override
    public void onBackPressed() {
        if (this.frameRecycler.getVisibility() == View.VISIBLE) {
            this.frameRecycler.setVisibility(View.GONE);
        } else if (this.filterRecycler.getVisibility() == View.VISIBLE) {
            this.filterRecycler.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sets up the screen. The window feature and fullscreen flags are set before setContentView,
     * then views are looked up, panels and listeners are wired, frame and filter lists are filled,
     * and tempFile's location is chosen.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.bird_activity_main);
        // Loaded early so clickSticker can check isAdLoaded by the time the user taps it.
        loadInterstitialAd();
        // Must exist before addSticker can run from a sticker or text result.
        this.stickerViews = new ArrayList<>();
        this.contentRoot = (RelativeLayout) findViewById(R.id.rl_content_root);
        this.backgroundImage = (ImageView) findViewById(R.id.imageView);
        this.filterImage = (ImageView) findViewById(R.id.filterImg);
        this.filterContainer = (RelativeLayout) findViewById(R.id.relImage);
        this.blurSeekBar = (SeekBar) findViewById(R.id.blurseek);
        this.blurLayout = (FrameLayout) findViewById(R.id.fblur);
        this.brushDrawLayout = (LinearLayout) findViewById(R.id.layBrushDraw);
        magicRecycler = (RecyclerView) findViewById(R.id.recyclerViewMagic);
        this.magicBrushContainer = (FrameLayout) findViewById(R.id.fl_Magic_Brush_Container);
        this.magicImage = (ImageView) findViewById(R.id.magic_image);
        this.brushImage = (ImageView) findViewById(R.id.brush_image);
        this.mainImageContainer = (FrameLayout) findViewById(R.id.fl_Main_Image_Containrs2);
        this.tvBrushStyle = (TextView) findViewById(R.id.tv_B_Style);
        this.tvBrushColor = (TextView) findViewById(R.id.tv_B_Color);
        this.tvBrushSize = (TextView) findViewById(R.id.tv_B_Size);
        this.tvBrushEraser = (TextView) findViewById(R.id.tv_B_Eraser);
        this.tvBrushClear = (TextView) findViewById(R.id.tv_B_Clear);
        this.brushStylePanel = (bird_HorizontalListView) findViewById(R.id.ll_B_Style_Panel);
        this.brushColorPanel = (bird_HorizontalListView) findViewById(R.id.ll_B_Coler_Panel);
        this.brushSizePanel = (bird_HorizontalListView) findViewById(R.id.ll_B_Size_Panel);
        this.eraserPanel = (bird_HorizontalListView) findViewById(R.id.ll_B_Eraser_Panel);
        this.brushStylePanel.setVisibility(View.VISIBLE);
        this.brushColorPanel.setVisibility(View.GONE);
        this.brushSizePanel.setVisibility(View.GONE);
        this.eraserPanel.setVisibility(View.GONE);
        this.tvBrushStyle.setTextColor(getResources().getColor(R.color.red_e73a3d));
        this.tvBrushColor.setTextColor(Color.WHITE);
        this.tvBrushSize.setTextColor(Color.WHITE);
        this.tvBrushEraser.setTextColor(Color.WHITE);
        // The panel listeners read drawingView only when tapped, so creating it further down,
        // after these calls, is fine.
        setupShadowPanel();
        setupColorPanel();
        setupSizePanel();
        setupEraserPanel();
        this.vignettePanel = (LinearLayout) findViewById(R.id.ll_Vignette_Panel);
        this.vignetteView = (bird_Vignette) findViewById(R.id.iv_ImageView_Vignette);
        this.vignetteView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
        this.vignetteView.setPaintAlpha(255.0f);
        this.vignetteIntensitySeek = (SeekBar) findViewById(R.id.seekBar_Vignette1);
        this.vignetteFeatherSeek = (SeekBar) findViewById(R.id.seekBar_Vignette2);
        this.drawingView = new BrushDrawingView(this);
        // Each tab handler marks its own label red, turns the others white, sets or clears erase
        // mode, and shows only its own panel.
        this.tvBrushStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvBrushStyle.setTextColor(getResources().getColor(R.color.red_e73a3d));
                tvBrushColor.setTextColor(Color.WHITE);
                tvBrushSize.setTextColor(Color.WHITE);
                tvBrushEraser.setTextColor(Color.WHITE);
                drawingView.setErase(false);
                brushStylePanel.setVisibility(View.VISIBLE);
                brushColorPanel.setVisibility(View.GONE);
                brushSizePanel.setVisibility(View.GONE);
                eraserPanel.setVisibility(View.GONE);
            }
        });
        this.tvBrushColor.setOnClickListener(new View.OnClickListener() {
            public final void selectColorTab() {
                tvBrushStyle.setTextColor(Color.WHITE);
                tvBrushColor.setTextColor(getResources().getColor(R.color.red_e73a3d));
                tvBrushSize.setTextColor(Color.WHITE);
                tvBrushEraser.setTextColor(Color.WHITE);
                drawingView.setErase(false);
                brushStylePanel.setVisibility(View.GONE);
                brushColorPanel.setVisibility(View.VISIBLE);
                brushSizePanel.setVisibility(View.GONE);
                eraserPanel.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View view) {
                selectColorTab();
            }
        });
        this.tvBrushClear.setOnClickListener(new View.OnClickListener() {
            // Clears both the flattened stroke image and the live drawing view's strokes.
            public final void clearDrawing() {
                brushImage.setImageBitmap(null);
                drawingView.clearDrawing();
            }

            @Override
            public void onClick(View view) {
                clearDrawing();
            }
        });
        this.tvBrushSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvBrushStyle.setTextColor(Color.WHITE);
                tvBrushColor.setTextColor(Color.WHITE);
                tvBrushSize.setTextColor(getResources().getColor(R.color.red_e73a3d));
                tvBrushEraser.setTextColor(Color.WHITE);
                drawingView.setErase(false);
                brushStylePanel.setVisibility(View.GONE);
                brushColorPanel.setVisibility(View.GONE);
                brushSizePanel.setVisibility(View.VISIBLE);
                eraserPanel.setVisibility(View.GONE);
            }
        });
        this.tvBrushEraser.setOnClickListener(new View.OnClickListener() {
            public final void selectEraserTab() {
                tvBrushStyle.setTextColor(Color.WHITE);
                tvBrushColor.setTextColor(Color.WHITE);
                tvBrushSize.setTextColor(Color.WHITE);
                tvBrushEraser.setTextColor(getResources().getColor(R.color.red_e73a3d));
                drawingView.setErase(true);
                brushStylePanel.setVisibility(View.GONE);
                brushColorPanel.setVisibility(View.GONE);
                brushSizePanel.setVisibility(View.GONE);
                eraserPanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClick(View view) {
                selectEraserTab();
            }
        });
        this.frameRecycler = (RecyclerView) findViewById(R.id.recyclerViewFrame);
        this.filterRecycler = (RecyclerView) findViewById(R.id.recyclerViewFilter);
        this.frameRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        this.filterRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        this.frameItems.clear();
        // Resolves bird_bg1 to bird_bg12 and bird_thumb1 to bird_thumb12 by name. A name with no
        // matching drawable gives id 0.
        for (int i = 1; i <= 12; i++) {
            this.frameItems.add(new FrameItem(getResources().getIdentifier("bird_bg" + i, "drawable", getPackageName()), getResources().getIdentifier("bird_thumb" + i, "drawable", getPackageName())));
        }
        this.frameRecycler.setAdapter(new FrameAdapter(EditorState.selectedFrame));
        this.filterItems.clear();
        // Eighteen entries give the filter list eighteen rows, positions 0 to 17.
        for (int i2 = 0; i2 < 18; i2++) {
            this.filterItems.add(Integer.valueOf(R.mipmap.bird_ic_launcher));
        }
        this.filterRecycler.setAdapter(new FilterAdapter());
        // The temp photo goes to external storage when it is mounted, otherwise to internal app
        // storage.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            this.tempFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            this.tempFile = new File(getFilesDir(), "temp_photo.jpg");
        }
        this.backgroundImage.setImageResource(EditorState.defaultBackground);
        // Touching the background takes the current sticker out of edit mode. Returning false
        // leaves the event to other handlers.
        this.backgroundImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                StickerView sticker = currentSticker;
                if (sticker != null) {
                    sticker.setInEdit(false);
                }
                return false;
            }
        });

        findViewById(R.id.layArt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleArtPanel();
            }
        });
        // Toggles the freehand drawing panel. The drawing view is added on each tap and the add is
        // wrapped in try, because adding it while it is still attached throws. Closing flattens
        // the strokes into brushImage and detaches the view.
        findViewById(R.id.laydraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pickedBitmap == null) {
                    Toast.makeText(activity, "Pick Image First", Toast.LENGTH_SHORT).show();
                    return;
                }
                StickerView sticker = currentSticker;
                if (sticker != null) {
                    sticker.setInEdit(false);
                }
                try {
                    mainImageContainer.addView(drawingView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (brushDrawLayout.getVisibility() == View.VISIBLE) {
                    brushDrawLayout.setVisibility(View.GONE);
                    FrameLayout container = mainImageContainer;
                    if (container != null) {
                        editedBitmap = getViewBitmap(container);
                        brushImage.setImageBitmap(editedBitmap);
                        mainImageContainer.removeView(drawingView);
                    }
                } else {
                    slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bird_right_to_left);
                    brushDrawLayout.setVisibility(View.VISIBLE);
                    blurLayout.setVisibility(View.GONE);
                    filterRecycler.setVisibility(View.GONE);
                    magicRecycler.setVisibility(View.GONE);
                    frameRecycler.setVisibility(View.GONE);
                    vignettePanel.setVisibility(View.GONE);
                    vignetteView.setVisibility(View.GONE);
                }
                MagicBrushView brushView = magicBrushView;
                if (brushView != null) {
                    brushView.setIs_touch("false");
                }
            }
        });
        this.vignetteIntensitySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Maps progress p to intensity 2p - 100; for example, 25 gives -50, 50 gives 0 and
                // 100 gives 100.
                vignetteView.setVignetteIntensity((i * 2) - 100);
            }
        });
        this.vignetteFeatherSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Maps progress to a fraction of 100; for example, 40 gives a feather of 0.4.
                vignetteView.setVignetteFeather(i / 100.0f);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the interstitial when the activity is destroyed.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
