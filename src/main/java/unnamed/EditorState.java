package unnamed;

import android.net.Uri;

import com.belmefen.photo.editor.BirdPhotoEditor.R;

import java.util.ArrayList;

// What the screens hand on to each other: the chosen frame, the photo in the editor, the saved picture and the picked creation
public class EditorState {
    /**
     * Static fields keep their values only for the life of the process.
     */
    public static int defaultBackground = R.drawable.bird_bg1;
    public static int selectedFrame = 0;
    public static String imagePath;
    public static Uri captureUri;
    public static String savedImagePath;
    public static Uri selectedImageUri;

    // The magic brush list: a reset item, then the decor kinds 1..8 of bird_MainActivity.loadDecorations
    public static ArrayList<Integer> getMagicBrushList() {
        // Builds a new list on each call, so a caller may change it without affecting others.
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.drawable.bird_white);
        list.add(R.drawable.bird_hrt1);
        list.add(R.drawable.bird_bub1);
        list.add(R.drawable.bird_star1);
        list.add(R.drawable.bird_sun1);
        list.add(R.drawable.bird_frz1);
        list.add(R.drawable.bird_mppl1);
        list.add(R.drawable.bird_butfy1);
        list.add(R.drawable.bird_cupck1);
        return list;
    }
}
