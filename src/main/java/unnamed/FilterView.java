/*
 * Draws one bitmap scaled to fit inside the view and centred, then shifted by an offset that
 * single-finger drags build up. setFilterProgress swaps the bitmap and redraws. onTouchEvent
 * updates offsetX/offsetY and lastX/lastY, and onDraw reads them on every frame. The needsAnchor
 * flag makes the first event of each gesture, and any multi-finger event, only record a position,
 * so the picture does not jump.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

// The placed photo: drawn fitted and centred, dragged with one finger.
public class FilterView extends View {
    public Bitmap bitmap;
    public float offsetX, offsetY;
    public float lastX, lastY;
    /**
     * True means lastX/lastY do not yet belong to the current single-finger gesture, so the next
     * event only re-anchors instead of moving the picture.
     */
    public boolean needsAnchor = true;
    public Matrix matrix = new Matrix();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public FilterView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    public void setFilterProgress(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return;
        }
        float bw = bitmap.getWidth(), bh = bitmap.getHeight();
        // The smaller ratio keeps the whole bitmap visible; e.g. a 200x100 bitmap in a 400x400
        // view gives min(2, 4) = 2, drawn 400x200 with 100 px free above and below.
        float scale = Math.min(getWidth() / bw, getHeight() / bh);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bw * scale) / 2f + offsetX, (getHeight() - bh * scale) / 2f + offsetY);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A new touch or a second finger spoils the anchor, so going back to one finger can't add
        // the distance between two fingers as a drag.
        if (action == MotionEvent.ACTION_DOWN || event.getPointerCount() > 1) {
            needsAnchor = true;
        }
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !needsAnchor) {
            offsetX += event.getX() - lastX;
            offsetY += event.getY() - lastY;
            invalidate();
        } else if (event.getPointerCount() == 1) {
            needsAnchor = false;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
