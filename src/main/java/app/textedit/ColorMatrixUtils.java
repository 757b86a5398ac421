/*
 * Builds one color filter from hue, contrast, brightness and saturation by multiplying a color
 * matrix for each setting into a single ColorMatrix. Each input is first clamped symmetrically. A
 * zero value skips its matrix, so all zeros give the identity filter. postConcat applies the steps
 * in a fixed order: hue, then contrast, then brightness, then saturation; reordering them changes
 * the output colors.
 */
package app.textedit;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class ColorMatrixUtils {
    // Contrast curve, indexed by the clamped contrast value 0..100.
    public static double[] curveValues = {0.0d, 0.01d, 0.02d, 0.04d, 0.05d, 0.06d, 0.07d, 0.08d, 0.1d, 0.11d, 0.12d, 0.14d, 0.15d, 0.16d, 0.17d, 0.18d, 0.2d, 0.21d, 0.22d, 0.24d, 0.25d, 0.27d, 0.28d, 0.3d, 0.32d, 0.34d, 0.36d, 0.38d, 0.4d, 0.42d, 0.44d, 0.46d, 0.48d, 0.5d, 0.53d, 0.56d, 0.59d, 0.62d, 0.65d, 0.68d, 0.71d, 0.74d, 0.77d, 0.8d, 0.83d, 0.86d, 0.89d, 0.92d, 0.95d, 0.98d, 1.0d, 1.06d, 1.12d, 1.18d, 1.24d, 1.3d, 1.36d, 1.42d, 1.48d, 1.54d, 1.6d, 1.66d, 1.72d, 1.78d, 1.84d, 1.9d, 1.96d, 2.0d, 2.12d, 2.25d, 2.37d, 2.5d, 2.62d, 2.75d, 2.87d, 3.0d, 3.2d, 3.4d, 3.6d, 3.8d, 4.0d, 4.3d, 4.7d, 4.9d, 5.0d, 5.5d, 6.0d, 6.5d, 6.8d, 7.0d, 7.3d, 7.5d, 7.8d, 8.0d, 8.4d, 8.7d, 9.0d, 9.4d, 9.6d, 9.8d, 10.0d};

    public static ColorFilter createColorFilter(int brightness, int contrast, int saturation, int hue) {
        ColorMatrix colorMatrix = new ColorMatrix();
        // Hue is given in degrees and turned into radians.
        float hueAngle = clamp(hue, 180.0f) / 180.0f * 3.1415927f;
        // Hue 90 stays 90 after clamping and becomes about 1.571 radians; the rotation matrix
        // mixes red, green and blue by its cosine and sine, and its alpha row leaves alpha
        // untouched.
        if (hueAngle != 0.0f) {
            float cos = (float) Math.cos(hueAngle);
            float sin = (float) Math.sin(hueAngle);
            colorMatrix.postConcat(new ColorMatrix(new float[]{
                    sin * -0.213f + (0.787f * cos + 0.213f),
                    -0.715f * sin + (cos * -0.715f + 0.715f),
                    sin * 0.928f + (-0.072f * cos + 0.072f),
                    0.0f, 0.0f,
                    0.143f * sin + (-0.213f * cos + 0.213f),
                    0.14f * sin + (0.28500003f * cos + 0.715f),
                    -0.283f * sin + (-0.072f * cos + 0.072f),
                    0.0f, 0.0f,
                    -0.787f * sin + (-0.213f * cos + 0.213f),
                    0.715f * sin + (cos * -0.715f + 0.715f),
                    sin * 0.072f + (cos * 0.928f + 0.072f),
                    0.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 1.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 0.0f, 1.0f}));
        }
        double[] curve = curveValues;
        // Contrast is clamped to -100..100, and the int cast lets it serve as an index into
        // curveValues.
        int contrastValue = (int) clamp(contrast, 100.0f);
        if (contrastValue != 0) {
            float contrastLevel;
            if (contrastValue < 0) {
                // Negative contrast is linear: -50 gives level 63.5, then scale 0.5 and offset
                // 31.75, so channel 255 maps to 159.25.
                contrastLevel = contrastValue / 100f * 127 + 127;
            } else {
                float fraction = contrastValue % 1;
                float curvePoint;
                if (fraction == 0.0f) {
                    // For an integer contrast the fraction is zero, so the curve value is read
                    // directly: 50 reads 1.0, giving level 254, scale 2.0 and offset -63.5; 100
                    // reads 10.0, giving level 1397 and scale 11.
                    curvePoint = (float) curve[contrastValue];
                } else {
                    int index = contrastValue << 0;
                    curvePoint = (float) curve[index + 1] * fraction + (1.0f - fraction) * (float) curve[index];
                }
                contrastLevel = curvePoint * 127.0f + 127.0f;
            }
            float contrastScale = contrastLevel / 127.0f;
            float contrastOffset = (127.0f - contrastLevel) * 0.5f;
            // Scale multiplies red, green and blue, the offset is added to each, and alpha passes
            // through unchanged.
            colorMatrix.postConcat(new ColorMatrix(new float[]{contrastScale, 0.0f, 0.0f, 0.0f, contrastOffset, 0.0f, contrastScale, 0.0f, 0.0f, contrastOffset, 0.0f, 0.0f, contrastScale, 0.0f, contrastOffset, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f}));
        }
        // Brightness is clamped to -100..100 and added to every color channel, so 40 raises each
        // channel by 40 on the 0..255 scale.
        float brightnessOffset = clamp(brightness, 100.0f);
        if (brightnessOffset != 0.0f) {
            colorMatrix.postConcat(new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, brightnessOffset, 0.0f, 1.0f, 0.0f, 0.0f, brightnessOffset, 0.0f, 0.0f, 1.0f, 0.0f, brightnessOffset, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f}));
        }
        float saturationValue = clamp(saturation, 100.0f);
        if (saturationValue != 0.0f) {
            float scaledSaturation;
            // Positive saturation is tripled but negative is not: 50 becomes 150 and scale 2.5,
            // while -100 gives scale 0, which turns each pixel into the weighted grey 0.3086 R +
            // 0.6094 G + 0.082 B.
            if (saturationValue > 0.0f) {
                scaledSaturation = 3.0f * saturationValue;
            } else {
                scaledSaturation = saturationValue;
            }
            float saturationScale = 1.0f + (scaledSaturation / 100.0f);
            colorMatrix.postConcat(new ColorMatrix(new float[]{((1.0f - saturationScale) * 0.3086f) + saturationScale, (1.0f - saturationScale) * 0.6094f, (1.0f - saturationScale) * 0.082f, 0.0f, 0.0f, (1.0f - saturationScale) * 0.3086f, ((1.0f - saturationScale) * 0.6094f) + saturationScale, (1.0f - saturationScale) * 0.082f, 0.0f, 0.0f, (1.0f - saturationScale) * 0.3086f, (1.0f - saturationScale) * 0.6094f, ((1.0f - saturationScale) * 0.082f) + saturationScale, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f}));
        }
        return new ColorMatrixColorFilter(colorMatrix);
    }

    /**
     * Limits value to -limit..limit; for example, clamp(250, 180) is 180 and clamp(-250, 180) is
     * -180. All callers here pass positive limits.
     */
    public static float clamp(float value, float limit) {
        return Math.min(limit, Math.max(-limit, value));
    }
}
