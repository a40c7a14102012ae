/*
 * Shows an image in matrix mode, fitted and centred inside the padded view. A pinch scales it
 * between the fit and MAX_ZOOM times the fit, and one finger drags it once it is zoomed in. Every
 * image setter and every size change calls fitImage, which resets zoom to 1. Pinch and pan both
 * change the shared matrix and then go through clampAndApply, which centres the image on any axis
 * smaller than the view and otherwise leaves no gap at either edge.
 */
package com.belmefen.photo.editor.BirdPhotoEditor.bird_util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

// Full-size image fitted to the view; pinch zooms (1x..4x of the fit), one finger pans when zoomed in.
public class bird_TouchImageView extends ImageView {
    /**
     * Upper zoom limit, relative to the fitted scale rather than to the drawable's pixels.
     */
    public static final float MAX_ZOOM = 4f;
    public Matrix matrix;
    /**
     * Ratio of the current scale to the fitted scale; 1 means fitted.
     */
    public float zoom = 1f;
    /**
     * Last touch position; the next pan delta is measured from it.
     */
    public float lastX, lastY;
    /**
     * While true, the next one-finger move only records its position. It is set on down and
     * whenever more than one pointer is present, so the first move after a pinch re-anchors
     * instead of jumping.
     */
    public boolean needsAnchor = true;
    public ScaleGestureDetector scaleDetector;

    public bird_TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public bird_TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        matrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped to 1..MAX_ZOOM, and factor is the step actually applied; e.g. zoom 3.5
                // with a scale factor of 1.5 gives newZoom 4 and a factor of about 1.14.
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                zoom = newZoom;
                // The focus is shifted by the padding because the image matrix works in
                // coordinates inside the padding.
                matrix.postScale(factor, factor, detector.getFocusX() - getPaddingLeft(), detector.getFocusY() - getPaddingTop());
                clampAndApply();
                return true;
            }
        });
        // Does nothing yet while the view has no size; onSizeChanged fits the image later.
        fitImage();
    }

    public float getCurrentZoom() {
        return zoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        // matrix is null while the ImageView constructor runs
        if (matrix == null || drawable == null || vw <= 0 || vh <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth(), dh = drawable.getIntrinsicHeight();
        // The tighter axis decides; e.g. a 1000x800 area and a 2000x1000 image give min(0.5, 0.8)
        // = 0.5, so the image is 1000x500 and is shifted down 150 px.
        float scale = Math.min(vw / dw, vh / dh);
        // The fitted scale is the baseline that zoom is measured against.
        zoom = 1f;
        matrix.setScale(scale, scale);
        matrix.postTranslate((vw - dw * scale) / 2f, (vh - dh * scale) / 2f);
        setImageMatrix(matrix);
    }

    private void clampAndApply() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        // Mapping the drawable bounds through the matrix gives where the image now lies inside the
        // padded area.
        RectF r = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(r);
        // Shifts the image by the correction for each axis, so it is centred or fills the view.
        matrix.postTranslate(clampOffset(r.left, r.right, vw), clampOffset(r.top, r.bottom, vh));
        setImageMatrix(matrix);
    }

    // centres the image on an axis where it is smaller than the view, otherwise keeps the view covered
    private static float clampOffset(float start, float end, float size) {
        if (end - start <= size) {
            // Centres a span that fits; e.g. a 600 px span at 0 in an 800 px view moves by 100.
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            // A gap before the start is closed by moving the start to 0.
            return -start;
        }
        // A gap after the end is closed by moving the end to size; otherwise the span already
        // covers the view and stays put.
        return end < size ? size - end : 0f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress reflects the current gesture.
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || event.getPointerCount() > 1) {
            needsAnchor = true;
        }
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !needsAnchor) {
            // At zoom 1 dragging does nothing, and no pan happens while a pinch is running.
            if (zoom > 1f && !scaleDetector.isInProgress()) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                clampAndApply();
            }
        } else if (event.getPointerCount() == 1) {
            needsAnchor = false;
        }
        // Recorded on every event, so each pan delta covers only the last step.
        lastX = event.getX();
        lastY = event.getY();
        // Consumes every event so the whole gesture stream keeps arriving.
        return true;
    }
}
