/*
 * Adds nothing to ColorAdapter; selectedPosition being per instance, this grid's mark moves apart
 * from the text colour grid's.
 */
package adapters;

import android.content.Context;

/**
 * The text background's colour grid: the same swatches as ColorAdapter, with its own mark.
 */
public class BackgroundColorAdapter extends ColorAdapter {

    public BackgroundColorAdapter(Context context, int[] colors) {
        super(context, colors);
    }
}
