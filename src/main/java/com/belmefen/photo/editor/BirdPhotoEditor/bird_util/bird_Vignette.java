/*
 * Draws the image through ImageViewTouchBase, then paints a radial gradient over the area the
 * image occupies. The gradient is transparent in the middle and reaches black for positive
 * intensity, or white for negative intensity, at the corners. Its opacity scales with
 * |intensity|/100 and paintAlpha/255. Each setter clamps its value and redraws.
 */
package com.belmefen.photo.editor.BirdPhotoEditor.bird_util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

// Image with a radial vignette over it: intensity > 0 darkens the corners, < 0 lightens them.
public class bird_Vignette extends ImageViewTouchBase {
    /**
     * Kept in -100..100 by the setter; 0 draws no overlay.
     */
    public int intensity = 0;
    /**
     * Kept in 0..1; higher values start the fade nearer the centre.
     */
    public float feather = 0.5f;
    public float paintAlpha = 255f;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();

    public bird_Vignette(Context context) {
        super(context);
    }

    public bird_Vignette(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVignetteIntensity(int intensity) {
        this.intensity = Math.max(-100, Math.min(100, intensity));
        invalidate();
    }

    public void setVignetteFeather(float feather) {
        this.feather = Math.max(0f, Math.min(1f, feather));
        invalidate();
    }

    public void setPaintAlpha(float paintAlpha) {
        this.paintAlpha = Math.max(0f, Math.min(255f, paintAlpha));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // e.g. intensity -50 with paintAlpha 127.5 gives strength 0.25, so the edge alpha is 64.
        float strength = Math.abs(intensity) / 100f * paintAlpha / 255f;
        if (intensity == 0 || strength <= 0f) {
            return;
        }
        Drawable drawable = getDrawable();
        // The image bounds are mapped through the image matrix and moved by the padding, so the
        // overlay follows zoom and pan; without a drawable it covers the whole view.
        if (drawable != null && !drawable.getBounds().isEmpty()) {
            rect.set(drawable.getBounds());
            getImageMatrix().mapRect(rect);
            rect.offset(getPaddingLeft(), getPaddingTop());
        } else {
            rect.set(0, 0, getWidth(), getHeight());
        }
        // Half the diagonal, so full edge colour is reached exactly at the corners and the
        // midpoints of the sides get less.
        float radius = (float) Math.hypot(rect.width() / 2f, rect.height() / 2f);
        if (radius <= 0f) {
            return;
        }
        int c = intensity > 0 ? 0 : 255;
        int edge = Color.argb(Math.round(255 * strength), c, c, c);
        int clear = Color.argb(0, c, c, c);
        // Feather 0 keeps the centre clear out to 70% of the radius; feather 1 starts the fade at
        // the centre.
        float inner = 0.7f * (1f - feather);
        paint.setShader(new RadialGradient(rect.centerX(), rect.centerY(), radius,
                new int[]{clear, clear, edge}, new float[]{0f, inner, 1f}, Shader.TileMode.CLAMP));
        canvas.drawRect(rect, paint);
    }
}
