/*
 * Lists category icons in a RecyclerView with one row highlighted. A click does not move the
 * highlight; it only reports the position to the activity, which must implement
 * OnCategoryClickListener. The highlight changes only through setSelectedCategory, which rebinds
 * every row.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmefen.photo.editor.BirdPhotoEditor.R;

import java.util.ArrayList;

public class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.CategoryViewHolder> {

    public interface OnCategoryClickListener {
        void onCategoryClick(int index);
    }

    public Activity activity;
    public ArrayList<StickerCategory> categories;
    /**
     * Starts at 0, so the first row is highlighted before any call to setSelectedCategory. An
     * index outside the list highlights no row.
     */
    public int selectedCategory = 0;

    public StickerCategoryAdapter(Activity activity, ArrayList<StickerCategory> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    public void setSelectedCategory(int index) {
        this.selectedCategory = index;
        notifyDataSetChanged();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(activity).inflate(R.layout.bird_adapter_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        holder.icon.setImageResource(categories.get(position).getIconResId());
        holder.selected.setVisibility(position == selectedCategory ? View.VISIBLE : View.GONE);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((OnCategoryClickListener) activity).onCategoryClick(position);
            }
        };
        holder.itemView.setOnClickListener(click);
        // The icon gets the listener too, because an ImageView with a click listener takes taps on
        // itself. Both routes report the same position.
        holder.icon.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView selected;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.img);
            this.selected = (ImageView) itemView.findViewById(R.id.imageViewSelected);
        }
    }
}
