/*
 * Static fields carry the photos and the frame choice from screen to screen; each screen reads
 * whatever was stored last.
 */
package utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * State shared by the frame list, crop and editing screens: the picked photo (bitmap), the
 * cropped photo the editor starts from (defaultBitmap), the chosen frame and its position.
 */
public class ButtonStyleUtils {

    public static Bitmap bitmap;
    public static Bitmap defaultBitmap;
    public static int defaultFrameRes;
    public static int selectedPosition;

    /** Puts the cropped photo back into the view and drops the colour effects laid on it. */
    public static void resetImage(ImageView imageView) {
        imageView.setImageBitmap(defaultBitmap);
        // Only the view changes here; the stored bitmaps are left as they are.
        imageView.clearColorFilter();
    }
}
