/*
 * Sets colour-matrix filters on ImageViews from a fixed table of 19 presets. Each preset is 20
 * floats in the layout ColorMatrixColorFilter takes: every output channel is a weighted sum of R,
 * G, B and A plus an offset in 0..255 units, clamped to 0..255. Several rows are built with scale,
 * which gives per-channel gains and a shared offset, or with saturation, which blends each channel
 * with luminance. Each applyPresetN sets preset N, replacing any filter the view had.
 */
package unnamed;

import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public class FilterEffects {

    // 19 colour matrices (4x5, row-major: R, G, B, A rows), one per preset index.
    public static final float[][] PRESETS = {
            scale(1f, 1f, 1f, 0f),                 // 0 original
            saturation(0f),                        // 1 grey
            {0.393f, 0.769f, 0.189f, 0, 0,         // 2 sepia
                    0.349f, 0.686f, 0.168f, 0, 0,
                    0.272f, 0.534f, 0.131f, 0, 0,
                    0, 0, 0, 1, 0},
            scale(1.1f, 1.0f, 0.85f, 10f),         // 3 warm
            scale(0.85f, 1.0f, 1.15f, 5f),         // 4 cool
            {-1, 0, 0, 0, 255,                     // 5 inverted
                    0, -1, 0, 0, 255,
                    0, 0, -1, 0, 255,
                    0, 0, 0, 1, 0},
            scale(1f, 1f, 1f, 40f),                // 6 brighter
            scale(1.4f, 1.4f, 1.4f, -51f),         // 7 more contrast
            saturation(1.8f),                      // 8 more saturation
            saturation(0.4f),                      // 9 less saturation
            {0, 0, 1, 0, 0,                        // 10 swap red / blue
                    0, 1, 0, 0, 0,
                    1, 0, 0, 0, 0,
                    0, 0, 0, 1, 0},
            {0, 1, 0, 0, 0,                        // 11 swap red / green
                    1, 0, 0, 0, 0,
                    0, 0, 1, 0, 0,
                    0, 0, 0, 1, 0},
            scale(0.8f, 1.2f, 0.8f, 0f),           // 12 green tint
            scale(1.2f, 0.8f, 1.2f, 0f),           // 13 magenta tint
            {0.6f, 0.3f, 0.1f, 0, 40,              // 14 vintage / faded
                    0.2f, 0.7f, 0.1f, 0, 20,
                    0.2f, 0.3f, 0.4f, 0, 10,
                    0, 0, 0, 1, 0},
            {1.438f, -0.062f, -0.062f, 0, 0,       // 15 polaroid
                    -0.122f, 1.378f, -0.122f, 0, 0,
                    -0.016f, -0.016f, 1.483f, 0, 0,
                    0, 0, 0, 1, 0},
            scale(0.7f, 0.7f, 0.7f, 0f),           // 16 darker
            {0.64f, 2.15f, 0.22f, 0, -192,         // 17 high-contrast black and white
                    0.64f, 2.15f, 0.22f, 0, -192,
                    0.64f, 2.15f, 0.22f, 0, -192,
                    0, 0, 0, 1, 0},
            scale(1.15f, 1.05f, 0.6f, 15f),        // 18 golden
    };

    /**
     * Gains per channel plus one offset, with alpha unchanged; e.g. scale(1.1f, 1f, 0.85f, 10f)
     * maps (100,100,100) to (120,110,95).
     */
    public static float[] scale(float r, float g, float b, float offset) {
        return new float[]{
                r, 0, 0, 0, offset,
                0, g, 0, 0, offset,
                0, 0, b, 0, offset,
                0, 0, 0, 1, 0};
    }

    /**
     * s = 1 gives the identity; s = 0 sets every channel to 0.213R + 0.715G + 0.072B, so (255,0,0)
     * becomes about (54,54,54); s above 1 pushes channels away from grey.
     */
    public static float[] saturation(float s) {
        float lr = 0.213f * (1 - s), lg = 0.715f * (1 - s), lb = 0.072f * (1 - s);
        return new float[]{
                lr + s, lg, lb, 0, 0,
                lr, lg + s, lb, 0, 0,
                lr, lg, lb + s, 0, 0,
                0, 0, 0, 1, 0};
    }

    /**
     * i must be 0..18, or the array access throws.
     */
    private static void apply(ImageView imageView, int i) {
        imageView.setColorFilter(new ColorMatrixColorFilter(PRESETS[i]));
    }

    /**
     * Preset 0 is the identity matrix, so the image looks unfiltered.
     */
    public static void applyPreset0(ImageView imageView) { apply(imageView, 0); }

    public static void applyPreset1(ImageView imageView) { apply(imageView, 1); }

    public static void applyPreset2(ImageView imageView) { apply(imageView, 2); }

    public static void applyPreset3(ImageView imageView) { apply(imageView, 3); }

    public static void applyPreset4(ImageView imageView) { apply(imageView, 4); }

    /**
     * Each colour channel becomes 255 minus itself; alpha is kept.
     */
    public static void applyPreset5(ImageView imageView) { apply(imageView, 5); }

    public static void applyPreset6(ImageView imageView) { apply(imageView, 6); }

    /**
     * Gain 1.4 with offset -51 leaves 127.5 fixed; e.g. 200 becomes 229 and 50 becomes 19.
     */
    public static void applyPreset7(ImageView imageView) { apply(imageView, 7); }

    public static void applyPreset8(ImageView imageView) { apply(imageView, 8); }

    public static void applyPreset9(ImageView imageView) { apply(imageView, 9); }

    public static void applyPreset10(ImageView imageView) { apply(imageView, 10); }

    public static void applyPreset11(ImageView imageView) { apply(imageView, 11); }

    public static void applyPreset12(ImageView imageView) { apply(imageView, 12); }

    public static void applyPreset13(ImageView imageView) { apply(imageView, 13); }

    public static void applyPreset14(ImageView imageView) { apply(imageView, 14); }

    public static void applyPreset15(ImageView imageView) { apply(imageView, 15); }

    /**
     * Every colour channel is scaled to 70%, e.g. 200 becomes 140.
     */
    public static void applyPreset16(ImageView imageView) { apply(imageView, 16); }

    /**
     * All three channels get the same weighted sum minus 192, so the result is grey; e.g. a grey
     * of 64 gives about 1 and a grey of 128 about 193.
     */
    public static void applyPreset17(ImageView imageView) { apply(imageView, 17); }

    public static void applyPreset18(ImageView imageView) { apply(imageView, 18); }
}
