/*
 * Applies or removes a colour filter on the ImageView; the drawable's pixels stay untouched.
 */
package app.editing;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Two entries of the editor's effect strip.
 */
public class PhotoEffects {

    /** Sepia: grey tones from the luminance, warmed towards brown. */
    public static void sepia(ImageView imageView) {
        // Each row weights R, G and B into one output channel; for white, red is 1.351 × 255 and
        // green 1.203 × 255, both clamped to 255, and blue 0.937 × 255 ≈ 239. Alpha passes
        // through.
        imageView.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0
        })));
    }

    /** The photo as it is: no colour filter. */
    public static void clear(ImageView imageView) {
        // Removes whatever filter is set, sepia included.
        imageView.clearColorFilter();
    }
}
