/*
 * Small helpers that wrap resource ids in new list items and build a saved image's name and path
 * by plain string joining.
 */
package utils;

import java.util.ArrayList;

import models.EffectItem;
import models.FrameItem;

/**
 * List and file-name helpers of the frame list and the editor.
 */
public class ImageUtils {

    public static void addFrame(int resId, int frameId, ArrayList<FrameItem> list) {
        list.add(new FrameItem(resId, frameId));
    }

    public static void addEffect(int resId, ArrayList<EffectItem> list) {
        list.add(new EffectItem(resId));
    }

    /** The name of a saved image: its time stamp followed by the extension (".jpg"). */
    public static String createFileName(String stamp, String ext) {
        return stamp + ext;
    }

    /** Appends the separator and the file name to the folder path and returns the whole path. */
    public static String joinPath(StringBuilder folder, String separator, String name) {
        // The folder builder is appended to, not copied: "/pics", "/", "a.jpg" gives "/pics/a.jpg"
        // and leaves the builder holding that path too.
        return folder.append(separator).append(name).toString();
    }
}
