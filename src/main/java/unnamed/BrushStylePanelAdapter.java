/*
 * Supplies one thumbnail per drawable resource id in the list, each inflated from the filter item
 * layout, and shows a selection mark only on the item at selectedPosition. Item ids are the
 * positions.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belmefen.photo.editor.BirdPhotoEditor.R;

import java.util.ArrayList;

public class BrushStylePanelAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<Integer> imageIds;
    /**
     * -1 marks nothing. The setter only stores the value; marks change when the list next asks for
     * views, e.g. after notifyDataSetChanged.
     */
    public int selectedPosition = -1;

    public BrushStylePanelAdapter(Context context, ArrayList<Integer> imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return imageIds.size();
    }

    @Override
    public Object getItem(int position) {
        return imageIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A convertView passed in is reused instead of inflated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.bird_adapter_filter, parent, false);
        }
        ImageView image = (ImageView) view.findViewById(R.id.img);
        ImageView selectedMark = (ImageView) view.findViewById(R.id.imageViewSelected);
        image.setImageResource(imageIds.get(position));
        // Visibility is set both ways because a reused view may still carry an earlier mark.
        if (position == selectedPosition) {
            selectedMark.setVisibility(View.VISIBLE);
        } else {
            selectedMark.setVisibility(View.GONE);
        }
        return view;
    }
}
