// Stand-in written for this project (no registry serves the crop view the app was built with):
// a small crop view with only the members the app calls. It draws the photo and the crop frame,
// lets the frame be moved and resized within the photo by touch, keeps the mode's ratio, turns
// the photo by quarter turns (animated through app.crop.CropAnimator) and crops the pixels
// inside the frame.
package com.isseiaoki.simplecropview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.crop.CropAnimator;

public class CropImageView extends View {

    /** Crop modes with their width:height ratio; FREE has none, FIT_IMAGE keeps the photo's. */
    public enum b_2 {
        FREE(0, 0), FIT_IMAGE(0, 0), SQUARE(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3), RATIO_9_16(9, 16), RATIO_16_9(16, 9);

        final int w, h;

        b_2(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }

    /** Quarter turns, clockwise and counter-clockwise. */
    public enum c_2 {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        c_2(int degrees) {
            this.degrees = degrees;
        }
    }

    /** Angle of the photo in degrees. */
    public float e;
    /** Scale of the photo on screen. */
    public float d = 1;
    /** True while a rotation runs; the frame is hidden and touches are ignored meanwhile. */
    public boolean t;
    /** The crop frame in view coordinates; null until it is laid out for the photo and mode. */
    public RectF o;
    /** View width and height. */
    public int b, c;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final RectF image = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private boolean fitImage;
    private int ratioW, ratioH;
    private boolean moving, left, top;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        e = 0;
        o = null;
        q(b, c);
    }

    public void setCropMode(b_2 mode) {
        o(mode.w, mode.h);
        fitImage = mode == b_2.FIT_IMAGE;
    }

    /** Custom ratio width:height. */
    public void o(int w, int h) {
        fitImage = false;
        ratioW = w;
        ratioH = h;
        o = null;
        q(b, c);
    }

    /** Turns the photo a quarter turn, animated; the frame is laid out again afterwards. */
    public void n(c_2 rotation) {
        if (t || o == null) {
            return;
        }
        float angle = e + rotation.degrees;
        float scale = fitScale(angle);
        final CropAnimator step = new CropAnimator(this, e, rotation.degrees, d, scale - d, angle, scale);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                step.onAnimationUpdate(a.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                step.onAnimationEnd();
            }
        });
        step.onAnimationStart();
        animator.start();
    }

    /** The pixels of the photo inside the frame, turned as the photo is shown. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null || o == null) {
            return bitmap;
        }
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF r = new RectF(o);
        inverse.mapRect(r);
        int l = clamp(Math.round(r.left), bitmap.getWidth()), tp = clamp(Math.round(r.top), bitmap.getHeight());
        int w = clamp(Math.round(r.right), bitmap.getWidth()) - l, h = clamp(Math.round(r.bottom), bitmap.getHeight()) - tp;
        Matrix turn = new Matrix();
        turn.setRotate(e);
        return Bitmap.createBitmap(bitmap, l, tp, w, h, turn, false);
    }

    /** Places the photo at the current angle and scale in the middle of the view. */
    public void p() {
        matrix.reset();
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postRotate(e);
        matrix.postScale(d, d);
        matrix.postTranslate(b / 2f, c / 2f);
        image.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(image);
    }

    /** Lays the photo out in a view of the given size, fitted, and the frame if it has none. */
    public void q(int w, int h) {
        b = w;
        c = h;
        if (bitmap == null || w == 0 || h == 0) {
            return;
        }
        d = fitScale(e);
        p();
        if (o == null) {
            o = new RectF(image);
            float r = ratio();
            if (r > 0 && image.width() > image.height() * r) {
                o.inset((image.width() - image.height() * r) / 2, 0);
            } else if (r > 0) {
                o.inset(0, (image.height() - image.width() / r) / 2);
            }
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        o = null;
        q(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (o == null || t) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(image.left, image.top, image.right, o.top, paint);
        canvas.drawRect(image.left, o.bottom, image.right, image.bottom, paint);
        canvas.drawRect(image.left, o.top, o.left, o.bottom, paint);
        canvas.drawRect(o.right, o.top, image.right, o.bottom, paint);
        paint.setColor(Color.WHITE);
        for (float x : new float[]{o.left, o.right}) {
            for (float y : new float[]{o.top, o.bottom}) {
                canvas.drawCircle(x, y, 6 * density, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        canvas.drawRect(o, paint);
    }

    /** A touch near a corner resizes the frame from it, one inside the frame moves it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (o == null || t) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                left = Math.abs(x - o.left) < Math.abs(x - o.right);
                top = Math.abs(y - o.top) < Math.abs(y - o.bottom);
                float slop = 24 * density;
                moving = Math.abs(x - (left ? o.left : o.right)) > slop || Math.abs(y - (top ? o.top : o.bottom)) > slop;
                if (moving && !o.contains(x, y)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (moving) {
                    o.offset(Math.max(image.left - o.left, Math.min(image.right - o.right, x - lastX)),
                            Math.max(image.top - o.top, Math.min(image.bottom - o.bottom, y - lastY)));
                } else {
                    resize(x, y);
                }
                invalidate();
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Moves the held corner to (x, y) as far as the photo and the minimum size let it; with a
     * ratio, the side that changed more sets the size.
     */
    private void resize(float x, float y) {
        float ax = left ? o.right : o.left, ay = top ? o.bottom : o.top;
        float maxW = left ? ax - image.left : image.right - ax, maxH = top ? ay - image.top : image.bottom - ay;
        float min = 32 * density;
        float w = Math.min(maxW, Math.max(min, left ? ax - x : x - ax));
        float h = Math.min(maxH, Math.max(min, top ? ay - y : y - ay));
        float r = ratio();
        if (r > 0) {
            if (Math.abs(w - o.width()) < Math.abs(h * r - o.width())) {
                w = h * r;
            } else {
                h = w / r;
            }
            if (w > maxW) {
                w = maxW;
                h = w / r;
            }
            if (h > maxH) {
                h = maxH;
                w = h * r;
            }
        }
        o.set(left ? ax - w : ax, top ? ay - h : ay, left ? ax : ax + w, top ? ay : ay + h);
    }

    /** Width over height the frame keeps, or 0 when free. */
    private float ratio() {
        if (fitImage) {
            return image.width() / image.height();
        }
        return ratioH == 0 ? 0 : ratioW / (float) ratioH;
    }

    private float fitScale(float angle) {
        boolean turned = Math.round(angle / 90) % 2 != 0;
        float w = turned ? bitmap.getHeight() : bitmap.getWidth(), h = turned ? bitmap.getWidth() : bitmap.getHeight();
        float pad = 32 * density;
        return Math.min(Math.max(b - pad, 1) / w, Math.max(c - pad, 1) / h);
    }

    private static int clamp(int v, int max) {
        return Math.max(0, Math.min(max, v));
    }
}
