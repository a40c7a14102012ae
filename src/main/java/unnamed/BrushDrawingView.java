/*
 * A finger-painting view that keeps finished strokes in an off-screen bitmap the size of the view
 * and draws the stroke in progress as a Path on top of it. Every setter (colour, size, style,
 * eraser) rebuilds the single shared Paint through setupPaint, so a change also affects the stroke
 * being drawn. Strokes are smoothed with quadratic curves through midpoints and committed to the
 * bitmap when the finger lifts. In eraser mode the path is instead drawn into the bitmap with a
 * CLEAR paint on every move, and onDraw skips the live path. A resize copies the old strokes into
 * the new bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

public class BrushDrawingView extends View {

    /**
     * Picked by index through setPaintColor; ColorPanelAdapter tints its items with the same table
     * by position.
     */
    public static final int[] PALETTE = {
            0xFFFFFFFF, // white
            0xFF000000, // black
            0xFFFF0000, // red
            0xFFFF8000, // orange
            0xFFFFFF00, // yellow
            0xFF80FF00, // lime
            0xFF00C000, // green
            0xFF00FFFF, // cyan
            0xFF0080FF, // sky blue
            0xFF0000FF, // blue
            0xFF8000FF, // purple
            0xFFFF00FF, // magenta
            0xFFFF80C0, // pink
            0xFF8B4513, // brown
            0xFF808080  // gray
    };

    /**
     * Holds committed strokes; it stays null until onSizeChanged gets a non-zero size.
     */
    public Bitmap drawBitmap;
    public Canvas drawCanvas;
    public Path path = new Path();
    public Paint paint;
    public Paint bitmapPaint = new Paint(Paint.DITHER_FLAG);
    public int color = PALETTE[2];
    /**
     * In dp; setupPaint multiplies it by the screen density.
     */
    public float brushSize = 10.0f;
    /**
     * 0 is a plain stroke; 1 to 5 select the effects in setupPaint's switch.
     */
    public int brushStyle = 0;
    public boolean erase = false;
    public float lastX, lastY;

    public BrushDrawingView(Context context) {
        super(context);
        // shadow layers and mask filters need software rendering
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setupPaint();
    }

    // builds the paint from the current size, colour, style and eraser state
    public void setupPaint() {
        // e.g. size 10 at density 3 gives a 30 px stroke.
        float width = brushSize * getResources().getDisplayMetrics().density;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(width);
        if (erase) {
            // CLEAR makes the covered bitmap pixels transparent; colour and style are not applied
            // to the eraser.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            return;
        }
        paint.setColor(color);
        // Half the stroke width, but at least 4; e.g. 30 px gives 15 and 6 px gives 4.
        float radius = Math.max(width / 2, 4.0f);
        switch (brushStyle) {
            case 1:
                // A glow in the brush colour with twice the effect radius.
                paint.setShadowLayer(radius * 2, 0, 0, color);
                break;
            case 2:
                paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
                break;
            case 3:
                paint.setMaskFilter(new EmbossMaskFilter(new float[]{1, 1, 1}, 0.4f, 6, 3.5f));
                break;
            case 4:
                // Dash and gap are each twice the width plus 10; e.g. 30 px gives 70.
                paint.setPathEffect(new DashPathEffect(new float[]{width * 2 + 10, width * 2 + 10}, 0));
                break;
            case 5:
                paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.INNER));
                break;
            default:
                break;
        }
    }

    public void setStyleIndex(int style) {
        brushStyle = style;
        setupPaint();
    }

    public void applyFirstShadow() {
        setStyleIndex(0);
    }

    public void applySecondShadow() {
        setStyleIndex(1);
    }

    public void applyThirdShadow() {
        setStyleIndex(2);
    }

    public void applyFourthShadow() {
        setStyleIndex(3);
    }

    public void applyFifthShadow() {
        setStyleIndex(4);
    }

    public void applySixthShadow() {
        setStyleIndex(5);
    }

    /**
     * index must lie in 0..PALETTE.length-1, or the array access throws.
     */
    public void setPaintColor(int index) {
        color = PALETTE[index];
        setupPaint();
    }

    public void setBrushSize(float size) {
        brushSize = size;
        setupPaint();
    }

    public void setErase(boolean isErase) {
        erase = isErase;
        setupPaint();
    }

    /**
     * Clears both the live path and the committed strokes.
     */
    public void clearDrawing() {
        path.reset();
        if (drawBitmap != null) {
            drawBitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        // Old strokes are copied in at the top-left, so they survive a resize; any part outside
        // the new size is cut off.
        Bitmap old = drawBitmap;
        drawBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(drawBitmap);
        if (old != null) {
            drawCanvas.drawBitmap(old, 0, 0, bitmapPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawBitmap != null) {
            canvas.drawBitmap(drawBitmap, 0, 0, bitmapPaint);
        }
        // The eraser path is not shown live; its effect shows through the bitmap, which is updated
        // on each move.
        if (!erase) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Drops any unfinished path left from an earlier gesture.
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The previous touch is the control point and the midpoint is the end; e.g.
                // previous (10,10) and current (20,30) curve to (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                if (erase && drawCanvas != null) {
                    // The whole path so far is cleared again on each move; clearing the same
                    // pixels twice changes nothing.
                    drawCanvas.drawPath(path, paint);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Ends the stroke at the last touch point, then commits it.
                path.lineTo(x, y);
                if (drawCanvas != null) {
                    drawCanvas.drawPath(path, paint);
                }
                path.reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                path.reset();
                break;
            default:
                // Other actions, including pointer-down events whose code carries a pointer index,
                // are left unconsumed.
                return false;
        }
        invalidate();
        return true;
    }
}
