/*
 * Keeps one Matrix mapping bitmap coordinates to view coordinates; placement, drawing, hit tests
 * and gestures all go through it. On touch-down a handle acts at once (delete, bring to top) or
 * starts TRANSFORM, a touch on the bitmap starts MOVE, and anything else is declined. Later moves
 * change the matrix by the step since the previous event.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bitmap sticker over the photo. It fills its parent and draws the bitmap through a matrix; a
 * touch on the bitmap moves it and selects it. In edit mode (the view's selected state) it is
 * outlined with three handles: delete (top left), bring to top (top right) and scale and rotate
 * (bottom right). Touches elsewhere pass to the views below.
 */
public class StickerView extends View {

    /** What the screen does when the sticker is deleted, tapped or brought to the top. */
    public interface StickerOperationListener {
        void onRemove();

        void onSelected(StickerView stickerView);

        void onBringToFront(StickerView stickerView);
    }

    private static final int NONE = 0, MOVE = 1, TRANSFORM = 2;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Handle size in pixels: 12 dp at the screen's density.
     */
    private final float handleRadius;
    private Bitmap bitmap;
    /**
     * Stops the first placement from being redone on later size changes, which would undo the
     * user's moves; setBitmap clears it.
     */
    private boolean placed;
    private StickerOperationListener listener;
    private int mode = NONE;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        paint.setStrokeWidth(2 * density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        // place returns early while the view has no size; onSizeChanged calls it again once it has
        // one.
        place();
        invalidate();
    }

    /**
     * Edit mode is the View's selected state, read by onDraw and onTouchEvent; nothing in this
     * class selects the view itself.
     */
    public void setInEdit(boolean inEdit) {
        setSelected(inEdit);
    }

    public void setOperationListener(StickerOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        place();
    }

    /** Centres the bitmap at its own size, or at half the view's smaller side if it is larger. */
    private void place() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: in a 1000×800 view a 600×300 bitmap gets 400 / 600 ≈ 0.667, is drawn 400×200
        // and moved to (300, 300); a 200×100 bitmap gets min(1, 2) = 1 and keeps its size.
        float scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    /** The bitmap's corners on the view: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        // Mapped through the matrix, so the corners follow any rotation; the order matches handle
        // indices 0 to 2.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    private boolean nearCorner(float[] corners, int corner, float x, float y) {
        // The hit area is 1.5 handle radii, a little larger than the drawn circle.
        return Math.hypot(x - corners[2 * corner], y - corners[2 * corner + 1]) <= handleRadius * 1.5f;
    }

    private boolean onBitmap(float x, float y) {
        // The touch is mapped back into bitmap coordinates, so a rotated or scaled bitmap is
        // tested by its real outline, not a bounding box.
        Matrix inverse = new Matrix();
        float[] point = {x, y};
        matrix.invert(inverse);
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!isSelected()) {
            return;
        }
        float[] c = corners();
        paint.setColor(Color.WHITE);
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
        }
        // Handles: red deletes, blue brings to the top, green scales and rotates.
        int[] colors = {Color.RED, Color.BLUE, Color.GREEN};
        for (int i = 0; i < 3; i++) {
            paint.setColor(colors[i]);
            canvas.drawCircle(c[2 * i], c[2 * i + 1], handleRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Returning false here, or on a down off the bitmap and handles, lets the touch reach
            // the views below.
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = NONE;
                float[] c = corners();
                // Handles count only in edit mode and are tested in this order, so on a small
                // sticker whose handles overlap, delete wins.
                if (isSelected() && nearCorner(c, 0, x, y)) {
                    if (listener != null) {
                        listener.onRemove();
                    }
                    return true;
                }
                if (isSelected() && nearCorner(c, 1, x, y)) {
                    // View.bringToFront moves this view to the end of its parent's child order, so
                    // it draws above the other stickers and gets touches first.
                    bringToFront();
                    if (listener != null) {
                        listener.onBringToFront(this);
                    }
                    return true;
                }
                if (isSelected() && nearCorner(c, 2, x, y)) {
                    mode = TRANSFORM;
                } else if (onBitmap(x, y)) {
                    mode = MOVE;
                    if (!isSelected() && listener != null) {
                        // Only reports the tap; the listener decides whether to call setInEdit.
                        listener.onSelected(this);
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == TRANSFORM) {
                    // Scale by the handle's change of distance from the centre, rotate by its
                    // change of angle around it.
                    float[] corners = corners();
                    // The midpoint of the top-left to bottom-right diagonal is the centre whatever
                    // the rotation; the check below avoids dividing by zero.
                    float cx = (corners[0] + corners[4]) / 2, cy = (corners[1] + corners[5]) / 2;
                    double from = Math.hypot(lastX - cx, lastY - cy);
                    if (from > 0) {
                        // Example: moving the handle from 100 to 120 px from the centre scales by
                        // 1.2; going from 45° to 60° around it rotates by 15°.
                        float scale = (float) (Math.hypot(x - cx, y - cy) / from);
                        matrix.postScale(scale, scale, cx, cy);
                        matrix.postRotate((float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx)), cx, cy);
                    }
                }
                invalidate();
                break;
            default:
                mode = NONE;
        }
        // Stored after every handled event, the down included, so the first move measures from
        // where the finger landed.
        lastX = x;
        lastY = y;
        return true;
    }
}
