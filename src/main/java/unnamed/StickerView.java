/*
 * Shows one bitmap that moves with one finger and scales and rotates with two, all by changing one
 * Matrix that maps bitmap pixels to view pixels. placeInCentre sets the starting matrix once the
 * view has a size. onTouchEvent then post-multiplies moves, scales and rotations onto it, and
 * onDraw, corners and insideBitmap all read the same matrix. In edit mode a frame and a delete
 * button are drawn at the mapped corners. A down outside the bitmap returns false, so the touch
 * can go to views beneath.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

public class StickerView extends View {

    public interface OperationListener {
        void onTop(StickerView view);

        void onEdit(StickerView view);

        void onDelete();
    }

    public Matrix matrix = new Matrix();
    private Bitmap bitmap;
    private boolean inEdit;
    /**
     * Set once the starting matrix is built, so later size changes and redraws keep the user's
     * moves; setBitmap clears it so a new bitmap is centred again.
     */
    private boolean placed;
    private OperationListener operationListener;
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels, e.g. 36 px at density 3.
     */
    private float deleteRadius;
    /**
     * At most one is true at a time: dragging for one finger, zooming for two.
     */
    private boolean dragging, zooming;
    private float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        deleteRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeWidth(2 * density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        placeInCentre();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeInCentre();
    }

    // Centres the bitmap once the view has a size, scaled down to fit if it is larger
    private void placeInCentre() {
        if (placed || bitmap == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // Never enlarges. A 100x50 bitmap in a 400x400 view keeps scale 1 and sits at (150, 175).
        // An 800x400 bitmap gets min(1, 0.5, 1) = 0.5 and sits at (0, 100).
        float scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()));
        // The reset is needed so the scale is not multiplied onto an earlier matrix.
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    // The bitmap's corners on the view: top-left, top-right, bottom-right, bottom-left
    private float[] corners() {
        float[] pts = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // Once placed is true this call is only a check, so running it on every frame costs
        // little.
        placeInCentre();
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (inEdit) {
            float[] pts = corners();
            // The path runs through the four mapped corners, so the frame follows rotation instead
            // of staying an axis-aligned box.
            Path frame = new Path();
            frame.moveTo(pts[0], pts[1]);
            frame.lineTo(pts[2], pts[3]);
            frame.lineTo(pts[4], pts[5]);
            frame.lineTo(pts[6], pts[7]);
            frame.close();
            canvas.drawPath(frame, framePaint);
            float arm = deleteRadius / 2f;
            // The delete button sits on the bitmap's top-left corner as the matrix maps it, so
            // after a 180° turn it shows at the visual bottom-right.
            canvas.drawCircle(pts[0], pts[1], deleteRadius, deletePaint);
            canvas.drawLine(pts[0] - arm, pts[1] - arm, pts[0] + arm, pts[1] + arm, crossPaint);
            canvas.drawLine(pts[0] - arm, pts[1] + arm, pts[0] + arm, pts[1] - arm, crossPaint);
        }
    }

    private boolean onDeleteControl(float x, float y) {
        float[] pts = corners();
        // The hit area is the drawn circle itself: radius deleteRadius around the mapped top-left
        // corner.
        return Math.hypot(x - pts[0], y - pts[1]) <= deleteRadius;
    }

    private boolean insideBitmap(float x, float y) {
        // Maps the touch back into bitmap pixels, so the test holds for rotated and scaled
        // stickers. A matrix that can't be inverted counts as a miss.
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[0] <= bitmap.getWidth() && pt[1] >= 0 && pt[1] <= bitmap.getHeight();
    }

    private float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private float angle(MotionEvent event) {
        // Gives the angle of the line from finger 0 to finger 1 in degrees, from -180 to 180. The
        // difference between two calls is the rotation to apply.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        placeInCentre();
        // Read before the switch, so the event that ends a gesture still reports it as handled.
        boolean active = dragging || zooming;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                zooming = false;
                // The delete check runs before the inside test because the button's circle reaches
                // past the bitmap's corner.
                if (inEdit && onDeleteControl(event.getX(), event.getY())) {
                    if (operationListener != null) {
                        operationListener.onDelete();
                    }
                    return true;
                }
                if (!insideBitmap(event.getX(), event.getY())) {
                    return false;
                }
                if (operationListener != null) {
                    operationListener.onEdit(this);
                    // On every down inside the bitmap, onEdit is called and then onTop, in that
                    // order.
                    operationListener.onTop(this);
                }
                dragging = true;
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts zooming only if the first finger began a drag on this
                // sticker.
                if (active && event.getPointerCount() >= 2) {
                    dragging = false;
                    zooming = true;
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                return active;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                } else if (zooming && event.getPointerCount() >= 2) {
                    float newDistance = distance(event);
                    float newAngle = angle(event);
                    float midX = (event.getX(0) + event.getX(1)) / 2f;
                    float midY = (event.getY(0) + event.getY(1)) / 2f;
                    // Scaling is skipped when either span is zero, which avoids a division by zero
                    // or a matrix collapsed to nothing. Example: fingers 100 px apart that move to
                    // 150 px scale by 1.5 about their midpoint.
                    if (lastDistance > 0 && newDistance > 0) {
                        float scale = newDistance / lastDistance;
                        matrix.postScale(scale, scale, midX, midY);
                    }
                    // Scale and rotation share the midpoint as pivot, so the point between the
                    // fingers stays put.
                    matrix.postRotate(newAngle - lastAngle, midX, midY);
                    lastDistance = newDistance;
                    lastAngle = newAngle;
                    invalidate();
                }
                return active;
            case MotionEvent.ACTION_POINTER_UP:
                // During ACTION_POINTER_UP the count still includes the lifting finger, so 2 means
                // one finger remains. lastX/lastY are reset to that finger so the drag does not
                // jump.
                if (zooming && event.getPointerCount() == 2) {
                    // carry on moving with the finger that stays down
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    zooming = false;
                    dragging = true;
                    lastX = event.getX(remaining);
                    lastY = event.getY(remaining);
                } else if (zooming) {
                    // With three or more fingers down, lifting one ends zooming without starting a
                    // drag.
                    zooming = false;
                }
                return active;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                zooming = false;
                return active;
        }
        return active;
    }
}
