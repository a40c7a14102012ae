/*
 * Covers saving the editor's picture as a PNG, the share screen that shows it, the share targets,
 * and when the rate dialog appears. Saving finishes some looper turns after the click, so tests
 * poll with TestSupport.idleUntil until an activity start or a toast appears. The saved path
 * travels in the static EditorState.savedImagePath. share(enable) writes a fresh 40x40 picture
 * there before it builds each share screen with no extras. Setting PrefsHelper.rateDialogEnabled
 * to true stands for a new run of the app that may show the rate dialog again.
 */
package com.belmefen.photo.editor.BirdPhotoEditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.belmefen.photo.editor.BirdPhotoEditor.bird_activity.bird_MainActivity;
import com.belmefen.photo.editor.BirdPhotoEditor.bird_activity.bird_ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import unnamed.EditorState;
import unnamed.PrefsHelper;

// Save, the share screen and the rate dialog
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {

    @Test
    public void saveWritesPngOfPictureAndShareScreenShowsIt() throws Exception {
        // Cleared so that a path left by another test cannot satisfy the checks below.
        EditorState.savedImagePath = null;
        bird_MainActivity main = TestSupport.editorWithPhoto(TestSupport.picture(200, 200, Color.RED));
        ArrayList<View> save = new ArrayList<>();
        // Searches the whole window, not just the toolbar, for a view labelled Save.
        main.getWindow().getDecorView().findViewsWithText(save, "Save", View.FIND_VIEWS_WITH_TEXT);
        save.get(0).performClick();
        // peekNextStartedActivity leaves the intent queued, so it can still be taken and checked
        // next.
        TestSupport.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(bird_ShareActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(EditorState.savedImagePath);
        // Canonical files make two spellings of the same folder compare equal.
        assertEquals(TestSupport.appFolder().getCanonicalFile(), saved.getParentFile().getCanonicalFile());
        // The name must be eight digits, an underscore, six digits and .png; for example
        // 12345678_123456.png matches.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.png"));
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        View root = main.findViewById(R.id.rl_content_root);
        // The PNG is as wide as rl_content_root, so it was rendered from that view rather than
        // copied from the 200x200 source.
        assertEquals(root.getWidth(), png.getWidth());
        int cx = png.getWidth() / 2, cy = png.getHeight() / 2;
        assertEquals(Color.RED, png.getPixel(cx, cy));

        bird_ShareActivity share = Robolectric.buildActivity(bird_ShareActivity.class, next).setup().get();
        // sameAs compares config, size and every pixel, so the share screen shows exactly the
        // saved file.
        assertTrue(bitmap(share, R.id.shareImg).sameAs(png));
        // 500 ms of looper time lets anything the share screen posted for blurImg run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Bitmap blurred = bitmap(share, R.id.blurImg);
        assertFalse(blurred.sameAs(png));
        // The blurred copy differs from the PNG as a whole, yet its centre, inside the red area,
        // is still pure red.
        assertEquals(Color.RED, blurred.getPixel(cx, cy));
    }

    @Test
    public void failedWriteSaysSoAndStaysInEditor() throws Exception {
        EditorState.savedImagePath = null;
        bird_MainActivity main = TestSupport.editorWithPhoto(TestSupport.picture(200, 200, Color.RED));
        // File.delete() only removes an empty directory, so this assert also proves that the
        // storage root held nothing before it was removed.
        assertTrue(Environment.getExternalStorageDirectory().delete()); // no storage to write to
        main.clickSave(null);
        // The wait ends on either outcome, a started activity or a toast, so a failed save cannot
        // leave it polling for ever.
        TestSupport.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(EditorState.savedImagePath);
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareGoesToInstalledAppOrAsksToInstallAndMoreSendsContentUri() throws Exception {
        // share(false) does not enable the rate dialog, so no dialog is switched on to sit over
        // the buttons.
        bird_ShareActivity share = share(false);
        share.findViewById(R.id.lyWhatsapp).performClick();
        // Before the target package is installed, the click only shows the install toast and
        // starts nothing.
        assertEquals("Install WhatsApp first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());

        PackageInfo wa = new PackageInfo();
        wa.packageName = "com.whatsapp";
        // Registering a PackageInfo with that package name in the shadow package manager is enough
        // for the second click to address the intent to it.
        shadowOf(share.getPackageManager()).installPackage(wa);
        share.findViewById(R.id.lyWhatsapp).performClick();
        assertEquals("com.whatsapp", shadowOf(share).getNextStartedActivity().getPackage());

        // lyMore sends to no fixed package; the stream is a content Uri under the provider
        // authority whose path names the file's folder, with spaces encoded as %20.
        share.findViewById(R.id.lyMore).performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNull(send.getPackage());
        assertEquals("content://com.belmefen.photo.editor.BirdPhotoEditor.my.package.name.provider/external/Bird%20Photo%20Editor/s.png",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // The share text must begin with the fixed credit line and a newline.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Created by :- Bird Photo Editor\n"));
    }

    @Test
    public void rateDialogShowsFirstTimeAndNotAgainAfterRemindLater() throws Exception {
        share(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Remind later closes the dialog.
        dialog.findViewById(R.id.remindlater).performClick();
        assertFalse(dialog.isShowing());
        share(false);
        // Only one dialog has ever been shown, so the second share screen in the same run showed
        // none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rateOpensStoreAndDialogShowsAgainOnFifthShareAfter() throws Exception {
        bird_ShareActivity first = share(true);
        // Rate closes the dialog and opens the store page for this package.
        ShadowDialog.getLatestDialog().findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=" + first.getPackageName(),
                shadowOf(first).getNextStartedActivity().getDataString());
        // The four shares numbered 2 to 5 show nothing, and the next, the fifth after the first,
        // shows the dialog again, which makes two shown dialogs.
        for (int i = 2; i <= 5; i++) share(false);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        share(false);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    // The share screen for a saved picture; enable starts a new run of the app
    private bird_ShareActivity share(boolean enable) throws Exception {
        // Only true changes the flag; false leaves it as the earlier share screens left it.
        if (enable) PrefsHelper.rateDialogEnabled = true;
        // Each call writes a new 40x40 blue picture to s.png and points savedImagePath at it.
        EditorState.savedImagePath = TestSupport.writePng(new File(TestSupport.appFolder(), "s.png"),
                TestSupport.picture(40, 40, Color.BLUE)).getPath();
        return Robolectric.buildActivity(bird_ShareActivity.class).setup().get();
    }

    private static Bitmap bitmap(bird_ShareActivity share, int id) {
        // Casts straight to ImageView and BitmapDrawable, so another view type or drawable throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) share.findViewById(id)).getDrawable()).getBitmap();
    }
}
