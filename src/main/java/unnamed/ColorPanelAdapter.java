/*
 * Shows the same items as its parent but tints each thumbnail with the palette colour at its
 * position, matching the colour BrushDrawingView.setPaintColor picks for that index.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belmefen.photo.editor.BirdPhotoEditor.R;

import java.util.ArrayList;

public class ColorPanelAdapter extends BrushStylePanelAdapter {

    public ColorPanelAdapter(Context context, ArrayList<Integer> imageIds) {
        super(context, imageIds);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ImageView image = (ImageView) view.findViewById(R.id.img);
        // The modulo wraps positions past the palette; e.g. position 16 of 15 colours gets
        // PALETTE[1].
        image.setColorFilter(BrushDrawingView.PALETTE[position % BrushDrawingView.PALETTE.length]);
        return view;
    }
}
