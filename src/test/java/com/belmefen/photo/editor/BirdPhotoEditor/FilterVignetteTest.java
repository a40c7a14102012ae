/*
 * Checks the filter list and the vignette overlay on an editor that already holds a 200x100
 * picture in colour PHOTO. The expected filter colour is computed on the side: preset 2's
 * ColorFilter is taken from a scratch ImageView and a 1x1 PHOTO pixel is drawn through it. The
 * vignette is judged by drawing its view over mid-grey and reading one corner pixel and the centre
 * pixel at three intensities.
 */
package com.belmefen.photo.editor.BirdPhotoEditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.belmefen.photo.editor.BirdPhotoEditor.bird_activity.bird_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import unnamed.FilterEffects;

// Editor: filters and vignette
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterVignetteTest {
    /**
     * An opaque photo colour; the filter check compares it one byte at a time.
     */
    static final int PHOTO = 0xFF3080C0;

    /**
     * The same label lookup as in the other editor tests: it clicks the first toolbar match,
     * throws if none matches, then idles the looper.
     */
    private static void tool(bird_MainActivity a, String name) {
        ArrayList<View> found = new ArrayList<>();
        a.findViewById(R.id.toolBar).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappingFilterShowsPhotoInPresetColours() throws Exception {
        bird_MainActivity main = TestSupport.editorWithPhoto(TestSupport.picture(200, 100, PHOTO));
        tool(main, "Filter");
        assertEquals(View.VISIBLE, main.filterRecycler.getVisibility());
        // Manual measure and layout at 100x3000 gives the list real children to click.
        main.filterRecycler.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        main.filterRecycler.layout(0, 0, 100, 3000);
        assertEquals(18, main.filterRecycler.getAdapter().getItemCount());
        // Position 2, the third preset, is the one checked against FilterEffects.applyPreset2
        // below.
        main.filterRecycler.getChildAt(2).findViewById(R.id.img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.filterRecycler.getVisibility());

        // the photo's colour drawn through preset 2's filter
        ImageView scratch = new ImageView(main);
        // The preset is applied to a throwaway ImageView only to read back the ColorFilter it
        // sets.
        FilterEffects.applyPreset2(scratch);
        Paint paint = new Paint();
        paint.setColorFilter(scratch.getColorFilter());
        Bitmap one = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        new Canvas(one).drawBitmap(TestSupport.picture(1, 1, PHOTO), 0, 0, paint);
        int expected = one.getPixel(0, 0);
        // Rules out a preset that leaves the colour unchanged, since such a preset would let the
        // comparison pass trivially.
        assertNotEquals(PHOTO, expected);
        Bitmap shown = main.filterView.bitmap;
        int got = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // Compares the bytes at shifts 0, 8, 16 and 24 (blue, green, red, alpha), each within 2,
        // to allow rounding between the two drawing paths.
        for (int s = 0; s < 32; s += 8) {
            assertEquals(expected >>> s & 255, got >>> s & 255, 2);
        }
    }

    @Test
    public void vignetteIntensityDarkensOrLightensCornersOnly() throws Exception {
        bird_MainActivity main = TestSupport.editorWithPhoto(TestSupport.picture(200, 100, PHOTO));
        tool(main, "Vignette");
        assertEquals(View.VISIBLE, main.vignetteView.getVisibility());
        assertEquals(View.VISIBLE, main.vignettePanel.getVisibility());
        assertNotNull(main.vignetteView.getDrawable());
        int[][] px = new int[3][];
        for (int i = 0; i < 3; i++) {
            // Intensity steps through 0, 50 and 100.
            main.vignetteIntensitySeek.setProgress(50 * i);
            // the view drawn over grey
            Bitmap shot = TestSupport.picture(main.vignetteView.getWidth(), main.vignetteView.getHeight(), 0xFF808080);
            main.vignetteView.draw(new Canvas(shot));
            // Keeps the blue byte of the corner near (1,1) and the whole centre pixel.
            px[i] = new int[]{shot.getPixel(1, 1) & 0xFF, shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2)};
        }
        // At 50 the corner stays grey 0x80; at 0 it lightens above 0xA0 and at 100 it darkens
        // below 0x60, while the centre stays 0xFF808080 at both ends.
        assertEquals(0x80, px[1][0]);
        assertTrue(px[0][0] > 0xA0);
        assertTrue(px[2][0] < 0x60);
        assertEquals(0xFF808080, px[0][1]);
        assertEquals(0xFF808080, px[2][1]);
        // Tapping Vignette a second time hides the overlay again.
        tool(main, "Vignette");
        assertEquals(View.GONE, main.vignetteView.getVisibility());
    }
}
