/*
 * Robolectric tests that drive the editor through its views and read back the bitmaps left in the
 * layer ImageViews. The first draws an orange stroke, erases part of it and checks pixels. The
 * second picks a magic brush kind, drags across the photo, and checks that decor was stamped at
 * the start of the drag and far along it. Both start from a 100x100 blue photo and idle the main
 * looper after clicks that post work.
 */
package com.belmefen.photo.editor.BirdPhotoEditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmefen.photo.editor.BirdPhotoEditor.bird_activity.bird_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// The brush and the magic brush
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushTest {

    @Test
    public void strokeInChosenColourStaysAndEraserRemovesIt() throws Exception {
        bird_MainActivity main = TestSupport.editorWithPhoto(TestSupport.picture(100, 100, Color.BLUE));
        View draw = main.findViewById(R.id.laydraw);
        draw.performClick();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layBrushDraw).getVisibility());
        main.findViewById(R.id.tv_B_Color).performClick();
        idle();
        View swatch = main.brushColorPanel.getChildAt(3); // orange, by a tap on the panel
        // A drag whose start and end are the same point acts as a tap 10 px into the fourth
        // swatch.
        TestSupport.drag(main.brushColorPanel, swatch.getLeft() + 10, 10, swatch.getLeft() + 10, 10);
        View root = main.contentRoot;
        // The stroke runs from x 40 to 200 at y 100. The eraser then covers 40 to 120, so x 160
        // should keep the colour and x 80 should be cleared.
        TestSupport.drag(root, 40, 100, 120, 100, 200, 100);
        main.findViewById(R.id.tv_B_Eraser).performClick();
        TestSupport.drag(root, 40, 100, 80, 100, 120, 100);
        draw.performClick();
        // Toggling draw again detaches drawingView, and the pixel checks that follow read
        // brush_image.
        assertNull(main.drawingView.getParent());
        Bitmap layer = layer(main, R.id.brush_image);
        assertEquals(0xFFFF8000, layer.getPixel(160, 100));
        assertEquals(0, Color.alpha(layer.getPixel(80, 100)));
        // (160, 150) lies off the stroke, so this checks the colour stayed a line and did not fill
        // the layer.
        assertEquals(0, Color.alpha(layer.getPixel(160, 150)));
    }

    @Test
    public void magicKindAndDragStampDecorOnLayer() throws Exception {
        bird_MainActivity main = TestSupport.editorWithPhoto(TestSupport.picture(100, 100, Color.BLUE));
        main.findViewById(R.id.layArt).performClick();
        idle();
        RecyclerView list = bird_MainActivity.magicRecycler;
        assertEquals(9, list.getAdapter().getItemCount());
        bird_MainActivity.decorLarge = bird_MainActivity.decorSmall = bird_MainActivity.decorMedium = bird_MainActivity.decorTiny = null;
        list.getChildAt(0).performClick(); // reset before any kind: nothing to load
        list.getChildAt(1).performClick();
        idle();
        TestSupport.drag(main.contentRoot, 60, 100, 160, 100, 260, 100);
        list.getChildAt(2).performClick(); // choosing again keeps the stamps in magic_image
        Bitmap layer = layer(main, R.id.magic_image);
        int heart = 0xFFE91E63; // the heart kind's decor colour
        // The drag's first point gets a stamp centred on it, while 100 px below it nothing was
        // drawn.
        assertEquals(heart, layer.getPixel(60, 100));
        assertEquals(0, Color.alpha(layer.getPixel(60, 200)));
        // The check passes if any pixel from x 175 onward on the drag line has the heart colour,
        // which shows stamps kept coming past the middle of the drag.
        boolean far = false;
        for (int x = 175; x < layer.getWidth(); x++) {
            far |= layer.getPixel(x, 100) == heart;
        }
        assertTrue(far);
    }

    private static Bitmap layer(bird_MainActivity main, int id) {
        return ((BitmapDrawable) ((ImageView) main.findViewById(id)).getDrawable()).getBitmap();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
