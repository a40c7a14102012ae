/*
 * Lists drawable icons in a RecyclerView and marks one chosen row. A row's click stores its
 * position in selectedPosition, rebinds all rows so only that row shows its mark, and then reports
 * the position to the host activity. The activity must implement OnToolSelectedListener, or the
 * cast throws ClassCastException at click time.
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

public class MagicBrushAdapter extends RecyclerView.Adapter<MagicBrushAdapter.ToolViewHolder> {

    public interface OnToolSelectedListener {
        void onToolSelected(int position);
    }

    public Activity activity;
    public ArrayList<Integer> iconIds;
    /**
     * -1 matches no row, so no mark shows until the first click.
     */
    public int selectedPosition = -1;

    public MagicBrushAdapter(Activity activity, ArrayList<Integer> iconIds) {
        this.activity = activity;
        this.iconIds = iconIds;
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout must hold views with the ids img and imageViewSelected, which the holder
        // looks up.
        return new ToolViewHolder(LayoutInflater.from(activity).inflate(R.layout.bird_adapter_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(ToolViewHolder holder, final int position) {
        holder.icon.setImageResource(iconIds.get(position));
        if (position == selectedPosition) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time. notifyDataSetChanged rebinds every
                // row, which clears the mark on the row chosen before.
                selectedPosition = position;
                notifyDataSetChanged();
                ((OnToolSelectedListener) activity).onToolSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return iconIds.size();
    }

    public class ToolViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView selectedMark;

        public ToolViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.img);
            this.selectedMark = (ImageView) itemView.findViewById(R.id.imageViewSelected);
        }
    }
}
