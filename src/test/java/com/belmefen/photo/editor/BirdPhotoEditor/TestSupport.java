package com.belmefen.photo.editor.BirdPhotoEditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.belmefen.photo.editor.BirdPhotoEditor.bird_activity.bird_CutImageActivity;
import com.belmefen.photo.editor.BirdPhotoEditor.bird_activity.bird_MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

// Shared steps of the tests: a phone with mounted storage, an editor holding a photo, pictures on disk, touches
public class TestSupport {

    // Robolectric gives each test a new storage folder; FileProvider keeps the roots it resolved first, so forget them
    public static File appFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The private static map is found by name, so a renamed field makes every test fail here.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        return new File(Environment.getExternalStorageDirectory(), "Bird Photo Editor");
    }

    public static Bitmap picture(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Creates missing folders first; the folder result is ignored, so an existing folder is fine.
     */
    public static File writePng(File file, Bitmap bitmap) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // The editor with a photo placed, as the crop screen hands it back
    public static bird_MainActivity editorWithPhoto(Bitmap photo) throws Exception {
        appFolder();
        bird_MainActivity main = Robolectric.buildActivity(bird_MainActivity.class).setup().get();
        bird_CutImageActivity.croppedBitmap = photo;
        // The photo is set on the static field before the result arrives; the intent is null.
        main.onActivityResult(4, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    // Runs the main looper until a background task has handed its result over
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        // Ten seconds of wall time, then the assert fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // One finger: down at the first point, moves through the others, up at the last
    public static void drag(View view, float... xy) {
        long time = SystemClock.uptimeMillis();
        // xy holds x,y pairs, at least one. Times rise by index: six values give down at +0, moves
        // at +2 and +4, up at +5.
        int last = xy.length - 2;
        for (int i = 0; i <= last; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            send(view, MotionEvent.obtain(time, time + i, action, xy[i], xy[i + 1], 0));
        }
        send(view, MotionEvent.obtain(time, time + last + 1, MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0));
    }

    public static void send(View view, MotionEvent event) {
        view.dispatchTouchEvent(event);
        // The event is recycled here, so callers must not reuse it.
        event.recycle();
    }
}
