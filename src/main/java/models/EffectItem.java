/*
 * Holds only the picture that FilterListAdapter shows for the effect.
 */
package models;

/**
 * An effect of the editor's effect strip, shown by its picture resId.
 */
public class EffectItem {

    public int resId;

    public EffectItem(int resId) {
        this.resId = resId;
    }
}
