/*
 * Static storage for the saved text bitmap and its opacity progress.
 */
package app.textedit;

import android.graphics.Bitmap;

public class TextImageHolder {
    public static Bitmap savedBitmap;
    public static int savedProgress = 255;
}
