/*
 * Lets the user pick a sticker in two steps. A vertical list of five categories, each naming an
 * assets folder, drives a four-column grid of bitmaps decoded from that folder. Choosing a
 * category decodes its folder again and swaps in a new grid adapter. Tapping a sticker wraps its
 * bitmap in a drawable and stores it in the static selectedSticker, then sets RESULT_OK and
 * finishes. The result intent carries no data, so the chosen sticker is passed on only through
 * that static field.
 */
package com.belmefen.photo.editor.BirdPhotoEditor.bird_activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmefen.photo.editor.BirdPhotoEditor.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import unnamed.StickerAdapter;
import unnamed.StickerCategory;
import unnamed.StickerCategoryAdapter;

public class bird_AddStickerActivity extends Activity implements StickerAdapter.OnStickerClickListener, StickerCategoryAdapter.OnCategoryClickListener {

    public RecyclerView categoryRecycler, stickerRecycler;
    public StickerCategoryAdapter categoryAdapter;
    public StickerAdapter stickerAdapter;
    /**
     * Holds the bitmaps of the current category. The same list is handed to the grid adapter, so a
     * tapped grid position indexes straight into it.
     */
    public ArrayList<Bitmap> stickerBitmaps = new ArrayList<>();
    /**
     * Static, so it outlives this activity. It is set only in returnSticker and keeps the last
     * chosen sticker until the next pick.
     */
    public static Drawable selectedSticker;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.bird_activity_add_sticker);
        categoryRecycler = (RecyclerView) this.findViewById(R.id.recyclerViewStickerMenu);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        categoryAdapter = new StickerCategoryAdapter(this, getCategories());
        categoryRecycler.setAdapter(categoryAdapter);
        stickerRecycler = (RecyclerView) this.findViewById(R.id.recyclerViewSticker);
        stickerRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        stickerBitmaps.clear();
        // The grid starts on the first category, index 0, which matches the category adapter's
        // first entry.
        stickerBitmaps = this.loadAssetBitmaps(this, getCategories().get(0).getFolderName());
        stickerAdapter = new StickerAdapter(this, stickerBitmaps);
        stickerRecycler.setAdapter(stickerAdapter);

        this.findViewById(R.id.backPress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds a new list on every call. Its order fixes the index-to-folder mapping used by
     * selectCategory; for example, index 2 maps to the bird_boom folder. Each folder name is
     * paired with a drawable resource.
     */
    public ArrayList<StickerCategory> getCategories() {
        ArrayList<StickerCategory> categories = new ArrayList<>();
        StickerCategory category1 = new StickerCategory("bird_emoji", R.drawable.bird_s_1);
        StickerCategory category2 = new StickerCategory("bird_animal", R.drawable.bird_s_2);
        StickerCategory category3 = new StickerCategory("bird_boom", R.drawable.bird_s_3);
        StickerCategory category4 = new StickerCategory("bird_heart", R.drawable.bird_s_4);
        StickerCategory category5 = new StickerCategory("bird_glass", R.drawable.bird_s_5);
        categories.add(category1);
        categories.add(category2);
        categories.add(category3);
        categories.add(category4);
        categories.add(category5);
        return categories;
    }

    @Override
    public void onCategoryClick(int index) {
        selectCategory(index);
    }

    @Override
    public void onStickerClick(int pos) {
        returnSticker(pos);
    }

    /**
     * Looks up the folder name by index in a fresh category list and decodes that folder. It then
     * installs a new adapter on the grid and marks the category as selected in the category list.
     */
    public final void selectCategory(int category) {
        String categName = getCategories().get(category).getFolderName();
        // Empties the list the previous adapter was using before the field is pointed at the newly
        // decoded list.
        stickerBitmaps.clear();

        stickerBitmaps = this.loadAssetBitmaps(this, categName);
        stickerAdapter = new StickerAdapter(this, stickerBitmaps);
        stickerRecycler.setAdapter(stickerAdapter);
        categoryAdapter.setSelectedCategory(category);
    }

    // Decodes every image in the given assets folder
    public ArrayList<Bitmap> loadAssetBitmaps(Activity activity, String foldername) {
        // Files are read in the order AssetManager.list returns them. A file BitmapFactory cannot
        // decode adds a null entry. If an exception is thrown, a toast is shown and only the
        // bitmaps decoded before the failure are returned.
        ArrayList<Bitmap> bitmaplist = new ArrayList<>();

        try {
            String[] fList = activity.getAssets().list(foldername);

            for (int i = 0; i < fList.length; ++i) {
                InputStream inputStream = activity.getAssets().open(foldername + File.separator + fList[i]);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                bitmaplist.add(bitmap);
            }
        } catch (Exception e) {
            Toast.makeText(activity, "Stickers not loaded", Toast.LENGTH_SHORT).show();
        }
        return bitmaplist;
    }

    public final void returnSticker(int pos) {
        // pos comes from the adapter built on this same list, so it is in range for the category
        // shown now.
        Bitmap bp = stickerBitmaps.get(pos);
        selectedSticker = new BitmapDrawable(getResources(), bp);
        setResult(RESULT_OK);
        finish();
    }
}
