/*
 * Blurs images with a box blur computed in plain Java on the pixel array. blur(ImageView, radius)
 * takes the view's bitmap, or draws a non-bitmap drawable into a new bitmap, and replaces the
 * view's image with a blurred copy. The static blur does the work in three rounds, each one
 * horizontal pass plus one vertical pass. pass keeps a running window sum along each row and
 * writes its output transposed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

// Box blur (3 separable passes, edges clamped) on the CPU.
public class BlurHelper {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static BlurHelper instance;

    public static BlurHelper getInstance() {
        if (instance == null) {
            instance = new BlurHelper();
        }
        return instance;
    }

    public void blur(ImageView view, int radius) {
        Drawable drawable = view.getDrawable();
        if (drawable == null) {
            return;
        }
        Bitmap source = null;
        if (drawable instanceof BitmapDrawable) {
            source = ((BitmapDrawable) drawable).getBitmap();
        }
        if (source == null) {
            // Falls back to the view's size when the drawable reports no intrinsic size.
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : view.getWidth();
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : view.getHeight();
            if (w <= 0 || h <= 0) {
                return;
            }
            source = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(source);
            // The drawable is bounded to the new bitmap so it fills it.
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        // The source bitmap is only read; a new blurred bitmap replaces the view's image.
        view.setImageBitmap(blur(source, radius));
    }

    public static Bitmap blur(Bitmap src, int radius) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth(), h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        // A radius of 0 or less returns an unblurred copy.
        if (radius > 0) {
            int[] temp = new int[w * h];
            for (int i = 0; i < 3; i++) {
                // each pass blurs rows and writes them transposed, so two passes cover both directions
                pass(pixels, temp, w, h, radius);
                // The second pass reads the transposed data and transposes it back, so pixels is
                // again h rows of w.
                pass(temp, pixels, h, w, radius);
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static void pass(int[] in, int[] out, int w, int h, int r) {
        // Window width; e.g. r = 2 averages 5 pixels.
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, g = 0, b = 0;
            // Fills the window for x = 0; indexes outside the row are clamped, so the edge pixel
            // counts several times.
            for (int i = -r; i <= r; i++) {
                int c = in[row + clamp(i, w)];
                // The unsigned shift yields alpha as 0..255 even for opaque pixels, whose int is
                // negative.
                a += c >>> 24;
                red += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int x = 0; x < w; x++) {
                // Integer division truncates each average, and the output goes to column y of row
                // x.
                out[x * h + y] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                // Slides the window from x to x+1 by adding x+r+1 and removing x-r; e.g. with r =
                // 1 the step from x = 0 adds pixel 2 and removes index -1, clamped to 0.
                int add = in[row + clamp(x + r + 1, w)];
                int rem = in[row + clamp(x - r, w)];
                a += (add >>> 24) - (rem >>> 24);
                red += ((add >> 16) & 0xff) - ((rem >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((rem >> 8) & 0xff);
                b += (add & 0xff) - (rem & 0xff);
            }
        }
    }

    private static int clamp(int i, int size) {
        // Keeps i in 0..size-1.
        return i < 0 ? 0 : (i >= size ? size - 1 : i);
    }
}
