/*
 * FrameSelectionState compares frameId against its selectedFrame; the adapters display resId.
 */
package models;

/**
 * A frame of the lists: resId is the picture shown in the list, frameId the frame laid over the
 * photo.
 */
public class FrameItem {

    public int resId;
    public int frameId;

    public FrameItem(int resId, int frameId) {
        this.resId = resId;
        this.frameId = frameId;
    }
}
