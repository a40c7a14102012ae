/*
 * Same thumbnail adapter as BrushStylePanelAdapter, with no behaviour of its own.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class EraserSizePanelAdapter extends BrushStylePanelAdapter {

    public EraserSizePanelAdapter(Context context, ArrayList<Integer> imageIds) {
        super(context, imageIds);
    }
}
