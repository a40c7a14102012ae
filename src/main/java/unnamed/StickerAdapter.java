/*
 * Shows a list of bitmaps in a RecyclerView and reports taps to the host activity, which must
 * implement OnStickerClickListener or the cast fails on click. One listener goes on both the row
 * and its ImageView, so a tap on the picture or on the row around it reports the same position.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmefen.photo.editor.BirdPhotoEditor.R;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    public interface OnStickerClickListener {
        void onStickerClick(int pos);
    }

    public Activity activity;
    public ArrayList<Bitmap> stickers;

    public StickerAdapter(Activity activity, ArrayList<Bitmap> stickers) {
        this.activity = activity;
        this.stickers = stickers;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerViewHolder(LayoutInflater.from(activity).inflate(R.layout.bird_adapter_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, final int position) {
        // Bitmaps are shown as given. The list is held by reference from the constructor, so a
        // change to it needs a notify call before it shows.
        holder.image.setImageBitmap(stickers.get(position));
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((OnStickerClickListener) activity).onStickerClick(position);
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.image.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public StickerViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }
}
