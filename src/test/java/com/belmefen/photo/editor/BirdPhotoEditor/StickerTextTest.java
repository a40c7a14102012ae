/*
 * Covers adding stickers and text to the editor's picture, dragging a sticker, and removing it
 * through its delete control. The sticker and text screens are opened for result (requests 5 and
 * 6) through open() and built from the sent intent. Their RESULT_OK is fed back with null data, so
 * the chosen item reaches the editor outside the result intent; for text the test reads it from
 * the static bird_EditTextActivity.textDrawable. What is on screen is checked by rendering
 * contentRoot into a bitmap with pixel(), and stickers() counts the StickerView children of
 * contentRoot.
 */
package com.belmefen.photo.editor.BirdPhotoEditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.belmefen.photo.editor.BirdPhotoEditor.bird_activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import unnamed.StickerView;

// Stickers and text on the editor's picture
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTextTest {

    @Test
    public void secondCategoryThenStickerAddsOneStickerView() throws Exception {
        bird_MainActivity main = TestSupport.editorWithPhoto(TestSupport.picture(100, 100, Color.BLUE));
        IntentForResult sent = open(main, "Sticker", 5);
        bird_AddStickerActivity back = Robolectric.buildActivity(bird_AddStickerActivity.class, sent.intent).setup().get();
        // The first visit only presses back, which must cancel and finish the screen without
        // adding anything.
        back.findViewById(R.id.backPress).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertTrue(back.isFinishing());

        sent = open(main, "Sticker", 5);
        bird_AddStickerActivity screen = Robolectric.buildActivity(bird_AddStickerActivity.class, sent.intent).setup().get();
        // Tapping category 1 must move the selection marker from item 0 to item 1.
        screen.categoryRecycler.getChildAt(1).performClick();
        // Idling runs the posted list updates before the marker checks.
        idle();
        assertEquals(View.VISIBLE, screen.categoryRecycler.getChildAt(1).findViewById(R.id.imageViewSelected).getVisibility());
        assertEquals(View.GONE, screen.categoryRecycler.getChildAt(0).findViewById(R.id.imageViewSelected).getVisibility());
        // Tapping sticker 1 ends the screen with RESULT_OK.
        screen.stickerRecycler.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        // The result is delivered with null data, as for the crop screen.
        shadowOf(main).receiveResult(sent.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(1, stickers(main).size());
        // The one new sticker also becomes the editor's currentSticker.
        assertSame(main.currentSticker, stickers(main).get(0));
        // drawn centred, in the animal stickers' brown over the blue photo
        assertEquals(0xFF795548, pixel(main.contentRoot, main.contentRoot.getWidth() / 2, main.contentRoot.getHeight() / 2));
    }

    @Test
    public void draggingStickerMovesItAndDeleteControlRemovesIt() throws Exception {
        bird_MainActivity main = TestSupport.editorWithPhoto(TestSupport.picture(100, 100, Color.BLUE));
        // Adds a 64x64 white sticker directly, skipping the sticker screen.
        main.addSticker(TestSupport.picture(64, 64, Color.WHITE));
        idle();
        View root = main.contentRoot;
        int cx = root.getWidth() / 2, cy = root.getHeight() / 2;
        TestSupport.drag(root, 10, cy, 10, cy + 60); // outside it: left to the photo beneath
        // The centre still shows white, so the drag that began outside the sticker did not move
        // it.
        assertEquals(Color.WHITE, pixel(root, cx, cy));
        // Dragging from the centre through cx+30 to cx+60 moves the sticker 60 pixels right, so
        // cx-20 now shows the photo and cx+60 shows the sticker.
        TestSupport.drag(root, cx, cy, cx + 30, cy, cx + 60, cy);
        assertEquals(Color.BLUE, pixel(root, cx - 20, cy));
        assertEquals(Color.WHITE, pixel(root, cx + 60, cy));
        assertEquals(Color.RED, pixel(root, cx + 20, cy - 32)); // delete control at the top-left corner
        // A zero-length drag taps the moved sticker's top-left corner, 32 above the centre and at
        // cx+60-32 = cx+28.
        TestSupport.drag(root, cx + 28, cy - 32, cx + 28, cy - 32);
        assertTrue(stickers(main).isEmpty());
        // Deleting removes the sticker both from contentRoot and from the editor's stickerViews
        // list.
        assertTrue(main.stickerViews.isEmpty());
        assertEquals(Color.BLUE, pixel(root, cx + 60, cy));
    }

    @Test
    public void typedTextComesBackAsSticker() throws Exception {
        bird_MainActivity main = TestSupport.editorWithPhoto(TestSupport.picture(100, 100, Color.BLUE));
        IntentForResult sent = open(main, "Text", 6);
        bird_EditTextActivity screen = Robolectric.buildActivity(bird_EditTextActivity.class, sent.intent).setup().get();
        ((EditText) screen.findViewById(R.id.editText)).setText("Hi");
        screen.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        // The text screen hands its drawing over through the static textDrawable, a BitmapDrawable
        // here.
        Bitmap text = ((BitmapDrawable) bird_EditTextActivity.textDrawable).getBitmap();
        // A transparent corner, a size under 150 in both directions and at least one black pixel
        // on the middle row show that "Hi" is drawn in black on a clear, small bitmap.
        assertEquals(0, Color.alpha(text.getPixel(0, 0)));
        assertTrue(text.getWidth() < 150 && text.getHeight() < 150);
        boolean inked = false;
        for (int x = 0; x < text.getWidth(); x++) {
            inked |= text.getPixel(x, text.getHeight() / 2) == Color.BLACK;
        }
        assertTrue(inked);
        // The text returns as one sticker once the result is delivered.
        shadowOf(main).receiveResult(sent.intent, Activity.RESULT_OK, null);
        assertEquals(1, stickers(main).size());
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        // Cleared so that any value seen after the click would have come from this screen.
        bird_EditTextActivity.textDrawable = null;
        bird_EditTextActivity screen = Robolectric.buildActivity(bird_EditTextActivity.class).setup().get();
        // Done with empty text must show a toast, keep the screen open and leave textDrawable
        // unset.
        screen.findViewById(R.id.done).performClick();
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(bird_EditTextActivity.textDrawable);
    }

    /**
     * Finds the tool by its label anywhere in the window, clicks it and checks the request code
     * before returning the request. A missing label throws from found.get(0), and a click that
     * starts nothing fails on sent.requestCode.
     */
    private static IntentForResult open(bird_MainActivity main, String tool, int request) {
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, tool, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(request, sent.requestCode);
        return sent;
    }

    private static ArrayList<StickerView> stickers(bird_MainActivity main) {
        // Keeps only the StickerView children, in child order.
        ArrayList<StickerView> list = new ArrayList<>();
        for (int i = 0; i < main.contentRoot.getChildCount(); i++) {
            if (main.contentRoot.getChildAt(i) instanceof StickerView) {
                list.add((StickerView) main.contentRoot.getChildAt(i));
            }
        }
        return list;
    }

    private static int pixel(View view, int x, int y) {
        // Renders the view at its current size into a new ARGB bitmap. The view must already be
        // laid out, since a zero width or height makes createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    private static void idle() {
        // Runs the main-thread work that is already posted; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
