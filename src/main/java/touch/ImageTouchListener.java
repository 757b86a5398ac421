/*
 * Moves and scales the view it is set on through its translation and scale. Each value is computed
 * from what was saved when the gesture began, not from step to step. mode is the only state that
 * links one event to the next.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drag and pinch zoom of the view it is set on: one finger moves it, two fingers scale it by the
 * change of their distance.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;
    private int mode = NONE;
    private float startX, startY, startTranslationX, startTranslationY, startDistance, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Pointers are taken to the parent's coordinates, which don't move with the view.
        float[] points = new float[4];
        // Only two pointers are read; the second pair is used only when two fingers are down.
        for (int i = 0; i < Math.min(2, event.getPointerCount()); i++) {
            points[2 * i] = event.getX(i);
            points[2 * i + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(points);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = DRAG;
                startX = points[0];
                startY = points[1];
                startTranslationX = view.getTranslationX();
                startTranslationY = view.getTranslationY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(points);
                // When the fingers are under 10 px apart the mode is left as it was, so an ongoing
                // drag goes on with the first finger.
                if (startDistance > 10f) {
                    mode = ZOOM;
                    startScale = view.getScaleX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    view.setTranslationX(startTranslationX + points[0] - startX);
                    view.setTranslationY(startTranslationY + points[1] - startY);
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    // Example: startScale 1 and fingers 100 px apart at the start, now 150 apart,
                    // gives a scale of 1.5 on both axes.
                    float scale = startScale * distance(points) / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                break;
            default:
                // Up, cancel or a finger lifted: the gesture ends until the next touch.
                mode = NONE;
        }
        // Returning true for every event, DOWN included, keeps the rest of the gesture coming to
        // this listener.
        return true;
    }

    private static float distance(float[] points) {
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
    }
}
