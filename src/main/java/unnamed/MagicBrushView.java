/*
 * Lays a trail of decoration bitmaps along the finger's path. A touch down stamps one bitmap.
 * While the finger moves, stamp repeats every spacing pixels along the straight line from the last
 * stamp, cycling through four static bitmaps held by bird_MainActivity. Each stamp and its centre
 * point go into two parallel lists, and onDraw replays them in order, so later stamps cover
 * earlier ones.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.belmefen.photo.editor.BirdPhotoEditor.bird_activity.bird_MainActivity;

import java.util.ArrayList;

public class MagicBrushView extends View {

    /**
     * These are static, so the cycle position and the leftover distance are shared by every
     * instance; strokeCount picks the next bitmap.
     */
    public static int strokeStep, strokeCount;
    public static final int MIN_SPACING = 40;

    public boolean touchEnabled = true;
    public ArrayList<Bitmap> stampBitmaps = new ArrayList<>();
    public ArrayList<PointF> stampPoints = new ArrayList<>();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public float lastX, lastY;
    public int spacing = MIN_SPACING;

    public MagicBrushView(Context context) {
        super(context);
    }

    public void setIs_touch(String isTouch) {
        // Any value except the exact string "false", including null, leaves touch on.
        touchEnabled = !"false".equals(isTouch);
    }

    public Bitmap nextBitmap() {
        // Counts 0, 1, 2 and 3 pick large, small, medium and tiny, and then the cycle repeats.
        switch (strokeCount % 4) {
            case 0:
                return bird_MainActivity.decorLarge;
            case 1:
                return bird_MainActivity.decorSmall;
            case 2:
                return bird_MainActivity.decorMedium;
            default:
                return bird_MainActivity.decorTiny;
        }
    }

    public void stamp(float x, float y) {
        lastX = x;
        lastY = y;
        strokeStep = 0;
        Bitmap bitmap = nextBitmap();
        // The count advances even when the bitmap is null, so a missing bitmap skips its turn in
        // the cycle. lastX/lastY have already moved, so the move loop still ends.
        strokeCount++;
        if (bitmap == null) {
            return;
        }
        stampBitmaps.add(bitmap);
        stampPoints.add(new PointF(x, y));
        // the next stamp comes when the finger has moved this stamp's width
        spacing = Math.max(MIN_SPACING, bitmap.getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stamp(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                double distance = Math.hypot(x - lastX, y - lastY);
                // Example: spacing 40, last stamp at (0,0), finger at (100,0). Stamps go at x = 40
                // and x = 80 if each bitmap is at most 40 px wide, and the 20 px left over is kept
                // in strokeStep.
                while (distance >= spacing) {
                    // place the stamp on the line towards the finger, one spacing away
                    float f = (float) (spacing / distance);
                    stamp(lastX + (x - lastX) * f, lastY + (y - lastY) * f);
                    distance = Math.hypot(x - lastX, y - lastY);
                }
                strokeStep = (int) distance;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < stampBitmaps.size(); i++) {
            Bitmap bitmap = stampBitmaps.get(i);
            PointF point = stampPoints.get(i);
            canvas.drawBitmap(bitmap, point.x - bitmap.getWidth() / 2f, point.y - bitmap.getHeight() / 2f, paint);
        }
    }
}
