/*
 * Same thumbnail adapter as BrushStylePanelAdapter, with no behaviour of its own.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class BrushSizePanelAdapter extends BrushStylePanelAdapter {

    public BrushSizePanelAdapter(Context context, ArrayList<Integer> imageIds) {
        super(context, imageIds);
    }
}
