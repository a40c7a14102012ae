/*
 * Tests the home screen's buttons, its back handling and its ad wait, then the frame chooser that
 * hands a background to the editor. Buttons are reached by their position among the children of
 * the layout root, not by id, so reordering the layout changes what each test clicks. Started
 * activities are taken from the shadow activity's queue, and permission answers are fed straight
 * into onRequestPermissionsResult under request code 10.
 */
package com.belmefen.photo.editor.BirdPhotoEditor;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmefen.photo.editor.BirdPhotoEditor.bird_activity.*;
import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.EditorState;

@RunWith(RobolectricTestRunner.class)
public class HomeFrameTest {
    private static bird_HomeActivity home() {
        // setup() runs the whole lifecycle through resume; this helper resets no static state.
        return Robolectric.buildActivity(bird_HomeActivity.class).setup().get();
    }

    // Home's buttons in layout order: Start, My Creation, Rate, More
    private static void click(Activity a, int button) {
        ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(button).performClick();
        // Idling runs whatever the click posted, such as delayed starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String next(Activity a) {
        // getNextStartedActivity removes the intent from the queue, so each call sees a later
        // start, or null once the queue is empty.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void startWithPermissionsOpensFrameChooser() throws Exception {
        bird_HomeActivity home = home();
        // Granting every entry of home.permissions lets Start skip the permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(home.permissions);
        click(home, 0);
        assertEquals(bird_FrameActivity.class.getName(), next(home));
    }

    @Test
    public void missingPermissionIsRequestedDeniedStaysGrantedOpens() throws Exception {
        bird_HomeActivity home = home();
        // With nothing granted, My Creation asks for permissions under code 10 instead of opening
        // anything.
        click(home, 1);
        assertEquals(10, shadowOf(home).getLastRequestedPermission().requestCode);
        // Clears the queue so next() only sees starts caused by the answers below.
        shadowOf(home).clearNextStartedActivities();
        // A denial in the first or the last of the three results keeps the user on home; only
        // three grants open the creation screen.
        home.onRequestPermissionsResult(10, home.permissions, new int[]{PERMISSION_DENIED, PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertNull(next(home));
        assertFalse(home.isFinishing());
        home.onRequestPermissionsResult(10, home.permissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_DENIED});
        assertNull(next(home));
        home.onRequestPermissionsResult(10, home.permissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(bird_CreationActivity.class.getName(), next(home));
    }

    @Test
    public void adGoneWhenTheWaitEndsClosesDialogAndOpensFrameChooser() throws Exception {
        bird_HomeActivity home = home();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(home.permissions);
        // isAdLoaded returns true on its first call and false after that: asked starts false, so
        // !asked is true and the assignment sets asked and yields true, while later calls stop at
        // !asked.
        home.interstitialAd = new InterstitialAd(home, "ad") {
            boolean asked;

            @Override
            public boolean isAdLoaded() { // loaded when Start is tapped, gone 3 s later
                return !asked && (asked = true);
            }
        };
        click(home, 0);
        assertTrue(home.loadingDialog.isShowing());
        // Three seconds of looper time let the wait run out; the ad now reports not loaded, the
        // dialog closes and the frame chooser starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(home.loadingDialog.isShowing());
        assertEquals(bird_FrameActivity.class.getName(), next(home));
    }

    @Test
    public void rateOpensStorePageOrWebPage() throws Exception {
        bird_HomeActivity home = home();
        // Without activity checks, Robolectric records the store intent even though nothing can
        // handle it.
        click(home, 2);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());

        String web = "https://play.google.com/store/apps/details?id=" + home.getPackageName();
        // checkActivities(true) makes a start with no resolvable handler throw
        // ActivityNotFoundException; only the web intent is registered, so the second click must
        // fall back to it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        click(home, 2);
        assertEquals(web, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backTwiceLeavesAfterToast() throws Exception {
        bird_HomeActivity home = home();
        home.onBackPressed();
        assertEquals("Please click Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // The second press comes with no looper time in between and finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void tappedFrameIsTheEditorsBackground() throws Exception {
        // Setting bird_bg1 as the default makes a bird_bg3 background below prove that the tap
        // chose it.
        EditorState.defaultBackground = R.drawable.bird_bg1;
        bird_FrameActivity frames = Robolectric.buildActivity(bird_FrameActivity.class).setup().get();
        RecyclerView rv = frames.findViewById(R.id.recyclerView);
        assertEquals(12, rv.getAdapter().getItemCount());
        // Twelve frames are shown in a two-column grid.
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        ImageView thumb = rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageView);
        // Position 2 shows bird_thumb3, the third thumbnail.
        assertEquals(R.drawable.bird_thumb3, shadowOf(thumb.getDrawable()).getCreatedFromResId());
        thumb.performClick();
        Intent editor = shadowOf(frames).getNextStartedActivity();
        // The app folder is prepared before the editor is built, as editor() does in the other
        // tests.
        TestSupport.appFolder();
        // The editor is built from the intent the tap started, so whatever the tap put into it
        // decides the background.
        Activity main = Robolectric.buildActivity(bird_MainActivity.class, editor).setup().get();
        ImageView bg = main.findViewById(R.id.imageView);
        assertEquals(R.drawable.bird_bg3, shadowOf(bg.getDrawable()).getCreatedFromResId());
    }
}
