/*
 * Keeps a button's shape appearance and stroke in step with the shape layers inside the layered
 * drawable r. Every getter walks r afresh, so nothing is cached. setShapeAppearanceModel pushes b
 * into whichever layers exist, and updateStroke paints width h and the colours onto the two shape
 * layers. Before r is set, the first only stores b and the second does nothing.
 */
package utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;

import com.google.android.material.button.MaterialButton;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

import silent.casephotocover.com.R;

public class MaterialButtonHelper
{
    /**
     * Fixed once from the running API level; getMaterialShapeDrawable uses it to decide whether r
     * must be unwrapped.
     */
    public static final boolean s = Build.VERSION.SDK_INT >= 21;
    /**
     * a is the button passed in; updateStroke resolves colorSurface against it.
     */
    public final MaterialButton a;
    public ShapeAppearanceModel b;
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;
    public PorterDuff.Mode i;
    public Drawable m;
    public ColorStateList j;
    public ColorStateList k;
    public ColorStateList l;
    public int h;
    /**
     * r is the layered drawable every getter reads; all of them return null while it is null.
     */
    public LayerDrawable r;
    public boolean q;
    public boolean n = false;
    public boolean o = false;
    public boolean p = false;

    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearance)
    {
        this.a = button;
        this.b = shapeAppearance;
    }

    /**
     * Stores the new appearance and pushes it into each layer that exists; all of them are absent
     * while r is null.
     */
    public void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearance)
    {
        this.b = shapeAppearance;
        // Each getter call walks r again, so the shape is fetched twice here; both calls see the
        // same r.
        if (getMaterialShapeDrawable() != null)
        {
            MaterialShapeDrawable shape = getMaterialShapeDrawable();
            shape.setShapeAppearanceModel(shapeAppearance);
            shape.invalidateSelf();
        }
        if (getSurfaceColorStrokeDrawable() != null)
        {
            MaterialShapeDrawable background = getSurfaceColorStrokeDrawable();
            background.setShapeAppearanceModel(shapeAppearance);
            background.invalidateSelf();
        }
        // Unlike the two shape layers, the mask is not invalidated after the change.
        if (getMaskDrawable() != null)
        {
            (getMaskDrawable()).setShapeAppearanceModel(shapeAppearance);
        }
    }

    /**
     * The chosen layer must implement Shapeable; a layer that does not makes the cast throw
     * ClassCastException.
     */
    public Shapeable getMaskDrawable()
    {
        // Needs at least two layers. Takes layer 2 when there are three or more, otherwise layer
        // 1.
        return (r != null && r.getNumberOfLayers() > 1 ?
                (Shapeable) (r.getNumberOfLayers() > 2 ?
                        r.getDrawable(2) : r.getDrawable(1)) : null);
    }

    public MaterialShapeDrawable getMaterialShapeDrawable()
    {
        // When s is set, layer 0 of r must be an InsetDrawable around a LayerDrawable that holds
        // both layers, and only r's own layer count is checked. When s is not set, r itself is
        // indexed.
        return getMaterialShapeDrawable(false);
    }

    // On API 21+ the shape layers are wrapped in an InsetDrawable.
    public final MaterialShapeDrawable getMaterialShapeDrawable(boolean isBackground)
    {
        // Layer 0 is the background and layer 1 is the shape.
        return r != null && r.getNumberOfLayers() > 0 ? (MaterialShapeDrawable) (s
                ? (LayerDrawable) ((InsetDrawable) r.getDrawable(0)).getDrawable() : r).getDrawable(!isBackground ? 1 : 0)
                : null;
    }

    public final MaterialShapeDrawable getSurfaceColorStrokeDrawable()
    {
        return getMaterialShapeDrawable(true);
    }

    public final void updateStroke() {
        MaterialShapeDrawable shape = getMaterialShapeDrawable();
        MaterialShapeDrawable background = getSurfaceColorStrokeDrawable();

        // The background stroke is refreshed only when the shape exists. It uses colorSurface when
        // n is set, otherwise transparent.
        if (shape != null) {
            // Both strokes use width h. The shape's colour follows the states in k, while the
            // background's is one colour for all states.
            shape.setStroke(h, k);
            if (background != null) {
                background.setStroke(h, n ? MaterialColors.getColor(a, R.attr.colorSurface) : Color.TRANSPARENT);
            }
        }
    }
}
