/*
 * Drives the editor activity under Robolectric with native graphics, so the tests can read real
 * pixels back. Each test builds the editor through editor() and reaches tools by their visible
 * label through tool(). Photo picking is checked as a chain of for-result requests. The Image
 * dialog sends request 2 for the gallery or 3 for the camera. A returned photo makes the editor
 * send request 4 to the crop screen, and the crop result places a bitmap in the editor. Static
 * fields on bird_CutImageActivity and EditorState outlive a single test, so the tests that depend
 * on them set them first.
 */
package com.belmefen.photo.editor.BirdPhotoEditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belmefen.photo.editor.BirdPhotoEditor.bird_activity.bird_CutImageActivity;
import com.belmefen.photo.editor.BirdPhotoEditor.bird_activity.bird_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.EditorState;

// Editor: pick a photo (gallery or camera), crop it, change the frame, blur the background
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPhotoTest {

    /**
     * Collects every toolbar view whose text matches name and clicks the first one. A label that
     * matches nothing makes found.get(0) throw, so the test fails right at the click.
     */
    private static void tool(Activity a, String name) {
        ArrayList<View> found = new ArrayList<>();
        a.findViewById(R.id.toolBar).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Idling the main looper runs anything the click posted before the caller's asserts read
        // the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static bird_MainActivity editor() throws Exception {
        // Prepares the app folder before setup() takes the editor from create through resume, so
        // the editor starts with the folder already there.
        TestSupport.appFolder();
        return Robolectric.buildActivity(bird_MainActivity.class).setup().get();
    }

    // Image, then the dialog's Gallery or Camera: the request the editor sends
    private static IntentForResult pick(bird_MainActivity main, int button) {
        tool(main, "Image");
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Returns the next for-result request without checking it, so callers assert its
        // requestCode themselves; it is null if the click started nothing.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void galleryPhotoCroppedSquareIsPlacedInEditor() throws Exception {
        // croppedBitmap is static and survives earlier tests, so clearing it means any bitmap
        // shown later has to come from this crop.
        bird_CutImageActivity.croppedBitmap = null;
        bird_MainActivity main = editor();
        IntentForResult gallery = pick(main, R.id.imgGallery);
        assertEquals(2, gallery.requestCode);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());
        // A 300x200 source is wider than it is tall, so a square bitmap in the editor can only
        // come from the crop step.
        File png = TestSupport.writePng(new File(TestSupport.appFolder(), "pick.png"), TestSupport.picture(300, 200, 0xFF3366CC));
        // Feeds the picked file back under request 2 as a file Uri; the editor's answer is read
        // back as the next for-result request.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(4, crop.requestCode);
        assertEquals(main.tempFile.getPath(), crop.intent.getStringExtra("uri"));
        // Builds the crop screen from the exact intent the editor sent, so it reads the same uri
        // extra.
        bird_CutImageActivity cut = Robolectric.buildActivity(bird_CutImageActivity.class, crop.intent).setup().get();
        // Clicking lll_1_1 before Done is what the width-equals-height check below relies on.
        cut.findViewById(R.id.lll_1_1).performClick();
        cut.findViewById(R.id.buttonDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        assertTrue(cut.isFinishing());

        // The result data is null, so the cropped picture must reach the editor by some way other
        // than the result intent.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, null);
        Bitmap shown = main.filterView.bitmap;
        // The filter view must be child 0 of relImage, which draws first, beneath anything added
        // later.
        assertSame(main.filterView, ((ViewGroup) main.findViewById(R.id.relImage)).getChildAt(0));
        assertEquals(shown.getWidth(), shown.getHeight());
        // The centre still reads 0xFF3366CC, so the crop changed the shape but not the colour.
        assertEquals(0xFF3366CC, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void cancelOnCropScreenAddsNothing() throws Exception {
        // A leftover red croppedBitmap is planted on purpose, so after Cancel the editor must pick
        // nothing even though a bitmap is available.
        bird_CutImageActivity.croppedBitmap = TestSupport.picture(50, 50, 0xFFFF0000);
        bird_MainActivity main = editor();
        // Writes the source straight to tempFile and skips the pick step, because the crop screen
        // only needs the path in its uri extra.
        File png = TestSupport.writePng(main.tempFile, TestSupport.picture(300, 200, 0xFF3366CC));
        bird_CutImageActivity cut = Robolectric.buildActivity(bird_CutImageActivity.class,
                new Intent().putExtra("uri", png.getPath())).setup().get();
        cut.findViewById(R.id.buttonCancel).performClick();
        assertTrue(cut.isFinishing());
        // Passes the crop screen's own result code and intent to onActivityResult under request 4.
        // It calls the method directly because no for-result request was recorded for
        // receiveResult to match.
        main.onActivityResult(4, shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());
        assertNull(main.pickedBitmap);
        // An empty relImage means no filter view was added.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.relImage)).getChildCount());
    }

    @Test
    public void cameraRequestCarriesThisAppsProviderUri() throws Exception {
        bird_MainActivity main = editor();
        IntentForResult camera = pick(main, R.id.imgCamera);
        assertEquals(3, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The output target must be a content Uri whose authority is the package name plus
        // ".my.package.name.provider", not a file Uri.
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", out.getScheme());
        assertEquals(main.getPackageName() + ".my.package.name.provider", out.getAuthority());
        // Camera results carry no data because the picture goes to EXTRA_OUTPUT; the editor must
        // still go on to request 4 with tempFile.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(4, crop.requestCode);
        assertEquals(main.tempFile.getPath(), crop.intent.getStringExtra("uri"));
    }

    @Test
    public void toolsBeforePhotoShowToastOnly() throws Exception {
        bird_MainActivity main = editor();
        // Each tool that needs a photo is clicked with none loaded. ShadowToast.reset() runs
        // first, so each check sees that tool's own toast, and name serves as the failure message.
        for (String name : new String[]{"Filter", "Sticker", "Text", "Draw", "Save"}) {
            ShadowToast.reset();
            tool(main, name);
            assertEquals(name, "Pick Image First", ShadowToast.getTextOfLatestToast());
        }
        // After all five clicks, nothing was started, no dialog was shown and the filter list
        // stayed hidden.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, main.filterRecycler.getVisibility());
    }

    @Test
    public void pickingFrameChangesBackgroundAndBackClosesList() throws Exception {
        // The static editor state is set before the build, so the editor starts on bird_bg1 with
        // frame 0 selected whatever earlier tests left.
        EditorState.defaultBackground = R.drawable.bird_bg1;
        EditorState.selectedFrame = 0;
        bird_MainActivity main = editor();
        assertEquals(R.drawable.bird_bg1, shadowOf(main.backgroundImage.getDrawable()).getCreatedFromResId());
        tool(main, "Frame");
        assertEquals(View.VISIBLE, main.frameRecycler.getVisibility());
        // Back while the frame list is open only hides the list and must not finish the activity.
        main.onBackPressed();
        assertEquals(View.GONE, main.frameRecycler.getVisibility());
        assertFalse(main.isFinishing());

        tool(main, "Frame");
        // The list is measured and laid out by hand at 100x2000, so it creates child views that
        // getChildAt can return.
        main.frameRecycler.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        main.frameRecycler.layout(0, 0, 100, 2000);
        assertEquals(12, main.frameRecycler.getAdapter().getItemCount());
        // Item 0 shows its selected marker, which matches selectedFrame = 0.
        assertEquals(View.VISIBLE, main.frameRecycler.getChildAt(0).findViewById(R.id.imageViewSelected).getVisibility());
        // Tapping position 3, the fourth item, hides the list and switches the background to
        // bird_bg4.
        main.frameRecycler.getChildAt(3).findViewById(R.id.imageView).performClick();
        assertEquals(View.GONE, main.frameRecycler.getVisibility());
        assertEquals(R.drawable.bird_bg4, shadowOf(main.backgroundImage.getDrawable()).getCreatedFromResId());
    }

    /**
     * Copies every ARGB pixel of the view's bitmap into a row-major array with stride equal to the
     * width. Any drawable other than a BitmapDrawable makes the cast throw.
     */
    private static int[] pixels(ImageView view) {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return px;
    }

    @Test
    public void blurSeekBarBlursBackgroundAndZeroKeepsIt() throws Exception {
        // an opaque framework picture with detail (the frame placeholders are one colour)
        EditorState.defaultBackground = android.R.drawable.bottom_bar;
        bird_MainActivity main = editor();
        // Snapshot of the unblurred background, taken before the Blur tool is opened.
        int[] sharp = pixels(main.backgroundImage);
        tool(main, "Blur");
        assertEquals(View.VISIBLE, main.blurLayout.getVisibility());
        // The bar runs from 0 to 20, so 6 is a middle setting.
        assertEquals(20, main.blurSeekBar.getMax());
        main.blurSeekBar.setProgress(6);
        // Any non-zero progress must change the pixels, and going back to 0 must restore exactly
        // the snapshot taken before blurring.
        assertFalse(Arrays.equals(sharp, pixels(main.backgroundImage)));
        main.blurSeekBar.setProgress(0);
        assertArrayEquals(sharp, pixels(main.backgroundImage));
        // Restores the static default so that later tests start from bird_bg1 again.
        EditorState.defaultBackground = R.drawable.bird_bg1;
    }
}
