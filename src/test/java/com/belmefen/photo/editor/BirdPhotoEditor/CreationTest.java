/*
 * Robolectric tests of the saved-pictures screen and the full-image screen. Each case refills the
 * app folder with small green PNGs, starts bird_CreationActivity, waits for its loading dialog to
 * close and its adapter to appear, and then taps row controls and answers confirm dialogs. It
 * checks files on disk, item counts and the empty-state views. The last case opens a picture
 * through EditorState.selectedImageUri and pinches it with hand-built two-finger events.
 */
package com.belmefen.photo.editor.BirdPhotoEditor;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.*;

import com.belmefen.photo.editor.BirdPhotoEditor.bird_activity.*;
import com.belmefen.photo.editor.BirdPhotoEditor.bird_util.bird_TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;

import unnamed.EditorState;

@RunWith(RobolectricTestRunner.class)
public class CreationTest {
    /**
     * An exact 400 px measure spec, used for both width and height.
     */
    static final int S = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);

    // My creations over the given saved 40x30 pictures, once loaded
    private static bird_CreationActivity creations(String... names) throws Exception {
        File dir = TestSupport.appFolder();
        // Emptying the folder first means each test sees only the files it names.
        bird_CreationActivity.deleteRecursively(dir);
        for (String n : names) TestSupport.writePng(new File(dir, n), TestSupport.picture(40, 30, 0xFF00FF00));
        bird_CreationActivity a = Robolectric.buildActivity(bird_CreationActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        // Waits until imageAdapter is set; by then the loading dialog must be closed.
        TestSupport.idleUntil(() -> a.imageAdapter != null);
        assertFalse(loading.isShowing());
        return a;
    }

    private static void tap(bird_CreationActivity a, int id) {
        // Laying the list out at 400x400 makes it create view holders, so position 0 has an
        // itemView to click.
        a.imageRecycler.measure(S, S);
        a.imageRecycler.layout(0, 0, 400, 400);
        a.imageRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(id).performClick();
    }

    private static void answer(String message, int button) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The message is checked before pressing, so a wrong dialog fails here and not at a later
        // count.
        assertEquals(message, shadowOf(d).getMessage().toString());
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void shown(bird_CreationActivity a, boolean empty) {
        assertEquals(empty ? View.VISIBLE : View.GONE, a.findViewById(R.id.noImage).getVisibility());
        // In the empty state noImage shows and the delete-all control is INVISIBLE, not GONE.
        // Otherwise the list count must match imagePaths.
        assertEquals(empty ? View.INVISIBLE : View.VISIBLE, a.findViewById(R.id.layDelete).getVisibility());
        if (!empty) assertEquals(a.imagePaths.size(), a.imageRecycler.getAdapter().getItemCount());
    }

    @Test
    public void deleteYesRemovesPictureAndFileNoKeeps() throws Exception {
        bird_CreationActivity a = creations("a.png", "b.png");
        assertEquals(2, a.imagePaths.size());
        shown(a, false);
        // Deleting row 0 twice removes the first file and then the second, because the second
        // moves to position 0 once the first is gone.
        File first = new File(a.imagePaths.get(0)), second = new File(a.imagePaths.get(1));
        tap(a, R.id.imgDelete);
        // The negative button leaves both the file and its row in place.
        answer("Are you sure to delete?", BUTTON_NEGATIVE);
        assertTrue(first.exists());
        assertEquals(2, a.imageRecycler.getAdapter().getItemCount());
        tap(a, R.id.imgDelete);
        answer("Are you sure to delete?", BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertEquals(1, a.imageRecycler.getAdapter().getItemCount());
        tap(a, R.id.imgDelete);
        answer("Are you sure to delete?", BUTTON_POSITIVE);
        assertFalse(second.exists());
        shown(a, true);
    }

    @Test
    public void deleteAllEmptiesFolderAndShowsEmptyView() throws Exception {
        bird_CreationActivity a = creations("a.png", "b.png");
        a.findViewById(R.id.layDelete).performClick();
        answer("Are you sure to delete all saved image?", BUTTON_POSITIVE);
        // Delete all removes the folder itself. A fresh screen over the missing folder must also
        // show the empty state.
        assertFalse(TestSupport.appFolder().exists());
        shown(a, true);
        shown(creations(), true);
    }

    @Test
    public void tappedPictureOpensFullImage() throws Exception {
        bird_CreationActivity a = creations("a.png");
        tap(a, R.id.imageView);
        Intent full = shadowOf(a).getNextStartedActivity();
        assertEquals(bird_FullImageActivity.class.getName(), full.getComponent().getClassName());
        bird_FullImageActivity f = Robolectric.buildActivity(bird_FullImageActivity.class, full).setup().get();
        // The full image is the 40 px wide saved bitmap, and the activity's Uri path matches the
        // row's file.
        assertEquals(40, ((BitmapDrawable) f.fullImageView.getDrawable()).getBitmap().getWidth());
        assertEquals(a.imagePaths.get(0), f.imageUri.getPath());
    }

    @Test
    public void pinchZoomsFittedFullImage() throws Exception {
        File png = TestSupport.writePng(new File(TestSupport.appFolder(), "p.png"), TestSupport.picture(40, 30, 0xFF0000FF));
        EditorState.selectedImageUri = Uri.parse(png.getPath());
        bird_TouchImageView v = Robolectric.buildActivity(bird_FullImageActivity.class).setup().get().fullImageView;
        v.measure(S, S);
        v.layout(0, 0, 400, 400);
        assertEquals(10f, scale(v), 0.01f); // 40x30 fitted to 400x400
        pinch(v, MotionEvent.ACTION_DOWN, 1, 150);
        // The second finger's index, 1, is packed into the action with ACTION_POINTER_INDEX_SHIFT.
        pinch(v, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, 150);
        // The fingers start 141 px apart at d = 150 and end 495 px apart at d = 25, a spread about
        // 3.5 times wider, so the zoom should pass 1.5 and the fitted scale of 10 should pass 15.
        for (int d = 125; d >= 25; d -= 25) pinch(v, MotionEvent.ACTION_MOVE, 2, d);
        pinch(v, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, 25);
        assertTrue(v.getCurrentZoom() > 1.5f);
        assertTrue(scale(v) > 15f);
    }

    private static float scale(bird_TouchImageView v) {
        float[] m = new float[9];
        v.getImageMatrix().getValues(m);
        return m[0];
    }

    /**
     * Each event is stamped 20 ms after the one before, so the events arrive in time order.
     */
    private static long time;

    // Fingers at (d, d) and (400 - d, 400 - d)
    private static void pinch(View v, int action, int count, float d) {
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            p[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = c[i].y = i == 0 ? d : 400 - d;
        }
        time += 20;
        // downTime stays 0 for every event; xPrecision and yPrecision are 1, and the remaining
        // fields are 0.
        TestSupport.send(v, MotionEvent.obtain(0, time, action, count, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
