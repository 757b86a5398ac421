/*
 * Declares one method with no arguments, so a lambda can implement it.
 */
package sticker;

/**
 * Takes the current sticker out of edit mode.
 */
public interface EditModeCallback {

    void deselect();
}
