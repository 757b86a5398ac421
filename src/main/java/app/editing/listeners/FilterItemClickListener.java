/*
 * Applies a preset color effect to the edited photo when an effect list item is tapped. The tapped
 * position is stored in the activity's effect adapter and the list is refreshed. A switch then
 * picks the effect: positions 0 and 2 delegate to PhotoEffects, and the rest build a
 * ColorMatrixColorFilter inline. Each new filter replaces whatever filter the image had, including
 * one set by the sliders.
 */
package app.editing.listeners;

import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.AdapterView;

import app.editing.PhotoEffects;

import silent.casephotocover.com.AppContent.Activities.ImageEditingActivity;

public class FilterItemClickListener implements AdapterView.OnItemClickListener
{

    public final ImageEditingActivity activity;
    public FilterItemClickListener(ImageEditingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position is recorded before the refresh so the adapter redraws with the tapped item
        // marked. This happens even for positions the switch does not handle.
        activity.effectAdapter.selectedPosition = position;
        activity.effectAdapter.notifyDataSetChanged();

        // Each matrix row holds the R, G, B and A weights plus an offset and gives one output
        // channel, R' = a*R + b*G + c*B + d*A + e, clamped to 0..255. Positions above 18 change
        // the selection but leave the filter as it is.
        switch (position)
        {
            case 0:
                PhotoEffects.clear(activity.galleryImage);
                break;
            case 1: // Black & White
                // Every color row uses the same weights, which sum to 1.0, so R, G and B become
                // one gray value. White (255,255,255) stays 255 and alpha is kept.
                activity.galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        0.213f, 0.715f, 0.072f, 0, 0,
                        0.213f, 0.715f, 0.072f, 0, 0,
                        0.213f, 0.715f, 0.072f, 0, 0,
                        0,      0,      0,      1, 0
                }));
                break;
            case 2:
                PhotoEffects.sepia(activity.galleryImage);
                break;
            case 3:
                // This gives strong contrast around a midpoint. R=128 gives 3.2*128-280.5 = 129.1,
                // R=100 gives 39.5 and R=160 gives 231.5, so tones spread fast and clip early.
                activity.galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        3.2f,   0,      0,      0, -280.5f,
                        0,      3.2f,   0,      0, -280.5f,
                        0,      0,      3.2f,   0, -280.5f,
                        0,      0,      0,      1, 0
                }));
                break;
            case 4:
                // This gives milder contrast. 1.5*R - 63.75 keeps 127.5 at 127.5, clamps 0 to 0
                // from -63.75, and clips 255 to 255 from 318.75.
                activity.galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        1.5f, 0, 0, 0, -63.75f,
                        0, 1.5f, 0, 0, -63.75f,
                        0, 0, 1.5f, 0, -63.75f,
                        0, 0, 0, 1, 0
                }));
                break;
            case 5:
                // Each color is doubled and alpha is halved, so an opaque pixel with R=100 becomes
                // R=200 with alpha 127.5.
                activity.galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        2f, 0, 0, 0, 0,
                        0, 2f, 0, 0, 0,
                        0, 0, 2f, 0, 0,
                        0, 0, 0, 0.5f, 0
                }));
                break;
            case 6:
                activity.galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        2f, 0, 0, 0, 0,
                        0, 2f, 0, 0, 0,
                        0, 0, 2f, 0, 0,
                        0, 0, 0, 1, 0,
                        -0.1f, -0.1f, -0.1f, 0, 1
                }));
                break;
            case 7:
                // Subtracts 60 from red and green and 90 from blue with no scaling, so
                // (100,100,100) becomes (40,40,10).
                activity.galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        1, 0, 0, 0, -60f,
                        0, 1, 0, 0, -60f,
                        0, 0, 1, 0, -90f,
                        0, 0, 0, 1, 0
                }));
                break;
            case 8:
                // The color shift matches the previous case, but alpha becomes 255 minus
                // luminance. The weights sum to 1.0, so white turns fully transparent and black
                // stays opaque.
                activity.galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        1, 0, 0, 0, -60f,
                        0, 1, 0, 0, -60f,
                        0, 0, 1, 0, -90f,
                        -0.213f, -0.715f, -0.072f, 0, 255
                }));
                break;
            case 9:
                // Blue is raised by 90. The alpha row is 255 plus nonnegative terms, so after
                // clamping alpha is always 255.
                activity.galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        1, 0, 0, 0, 0,
                        0, 1, 0, 0, 0,
                        0, 0, 1, 0, 90,
                        0.213f, 0.715f, 0.072f, 0, 255
                }));
                break;
            case 10:
                // Cases 10 to 18 only scale each channel, with no offsets or cross terms. Here
                // R=100 becomes 137.5, and alpha factors above 1 clip opaque pixels to 255.
                activity.galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        1.375f, 0, 0, 0, 0,        // R
                        0, 1.390625f, 0, 0, 0,     // G
                        0, 0, 1.1640625f, 0, 0,     // B
                        0, 0, 0, 1.6796875f, 0      // A

                }));
                break;
            case 11:
                activity.galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        1.5234375f, 0, 0, 0, 0,     // R
                        0, 1.203125f, 0, 0, 0,      // G
                        0, 0, 1.015625f, 0, 0,      // B
                        0, 0, 0, 1.28125f, 0        // A

                }));
                break;


            case 12:
                activity.galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        1.0390625f, 0, 0, 0, 0,      // R
                        0, 1.3671875f, 0, 0, 0,      // G
                        0, 0, 1.5f, 0, 0,     // B
                        0, 0, 0, 1.4921875f, 0       // A

                }));
                break;
            case 13:
                activity.galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        1.5625f, 0, 0, 0, 0,      // R
                        0, 1.565625f, 0, 0, 0,      // G
                        0, 0, 1f, 0, 0,                      // B
                        0, 0, 0, 1.5234375f, 0      // A

                }));
                break;
            case 14:
                // Factors below 1 darken a channel: R=100 becomes about 96.1, and alpha 255 drops
                // to about 205.2.
                activity.galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        0.9609375f, 0, 0, 0, 0,      // R
                        0, 1.6171875f, 0, 0, 0,      // G
                        0, 0, 1.40625f, 0, 0,       // B
                        0, 0, 0, 0.8046875f, 0       // A

                }));
                break;
            case 15:
                activity.galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        0.7109375f, 0, 0, 0, 0,     // R
                        0, 1.34375f, 0, 0, 0,    // G
                        0, 0, 1.35625f, 0, 0,                   // B
                        0, 0, 0, 1.9921875f, 0       // A

                }));
                break;
            case 16:
                activity.galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        1.0703125f, 0, 0, 0, 0, // R
                        0, 1.25f, 0, 0, 0, // G
                        0, 0, 1.140625f, 0, 0, // B
                        0, 0, 0, 1.4140625f, 0   // A

                }));
                break;
            case 17:
                // Red is lifted while green, blue and alpha are lowered. Case 18 repeats these
                // color factors but raises alpha instead.
                activity.galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        1.1953125f, 0, 0, 0, 0, // R
                        0, 0.671875f, 0, 0, 0, // G
                        0, 0, 0.3984375f, 0, 0, // B
                        0, 0, 0, 0.7265625f, 0           // A

                }));
                break;
            case 18:
                activity.galleryImage.setColorFilter(new ColorMatrixColorFilter(new float[]{
                        1.1953125f, 0, 0, 0, 0, // R
                        0, 0.671875f, 0, 0, 0, // G
                        0, 0, 0.3984375f, 0, 0, // B
                        0, 0, 0, 1.8671875f, 0           // A

                }));
                break;
        }
    }
}
