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

/**
 * Extends View in this stub, whereas the library's CropImageView extends ImageView, so ImageView
 * methods are absent here.
 */
public class CropImageView extends View {

    /** Crop modes with their width:height ratio; FREE has none, FIT_IMAGE keeps the photo's. */
    public enum CropMode {
        /**
         * Lacks the library's CUSTOM, CIRCLE and CIRCLE_SQUARE modes. In this stub a custom ratio
         * comes only from setCustomRatio.
         */
        FREE(0, 0), FIT_IMAGE(0, 0), SQUARE(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3), RATIO_9_16(9, 16), RATIO_16_9(16, 9);

        final int w, h;

        CropMode(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }

    /** Quarter turns, clockwise and counter-clockwise. */
    public enum RotateDegrees {
        /**
         * Only quarter turns exist here, while the library's enum also has 180 and 270 degree
         * turns in both directions.
         */
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    /** Angle of the photo in degrees. */
    public float angle;
    /** Scale of the photo on screen. */
    public float scale = 1;
    /** True while a rotation runs; the frame is hidden and touches are ignored meanwhile. */
    public boolean isRotating;
    /** The crop frame in view coordinates; null until it is laid out for the photo and mode. */
    public RectF frameRect;
    /** View width and height. */
    public int viewWidth, viewHeight;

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
        angle = 0;
        frameRect = null;
        setupLayout(viewWidth, viewHeight);
    }

    public void setCropMode(CropMode mode) {
        setCustomRatio(mode.w, mode.h);
        fitImage = mode == CropMode.FIT_IMAGE;
    }

    /** Custom ratio width:height. */
    public void setCustomRatio(int w, int h) {
        fitImage = false;
        ratioW = w;
        ratioH = h;
        frameRect = null;
        setupLayout(viewWidth, viewHeight);
    }

    /** Turns the photo a quarter turn, animated; the frame is laid out again afterwards. */
    public void rotateImage(RotateDegrees rotation) {
        if (isRotating || frameRect == null) {
            return;
        }
        float targetAngle = angle + rotation.degrees;
        float targetScale = fitScale(targetAngle);
        final CropAnimator step = new CropAnimator(this, angle, rotation.degrees, scale, targetScale - scale, targetAngle, targetScale);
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
        if (bitmap == null || frameRect == null) {
            return bitmap;
        }
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF r = new RectF(frameRect);
        inverse.mapRect(r);
        int l = clamp(Math.round(r.left), bitmap.getWidth()), tp = clamp(Math.round(r.top), bitmap.getHeight());
        int w = clamp(Math.round(r.right), bitmap.getWidth()) - l, h = clamp(Math.round(r.bottom), bitmap.getHeight()) - tp;
        Matrix turn = new Matrix();
        turn.setRotate(angle);
        return Bitmap.createBitmap(bitmap, l, tp, w, h, turn, false);
    }

    /** Places the photo at the current angle and scale in the middle of the view. */
    public void setMatrix() {
        matrix.reset();
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postRotate(angle);
        matrix.postScale(scale, scale);
        matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
        image.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(image);
    }

    /** Lays the photo out in a view of the given size, fitted, and the frame if it has none. */
    public void setupLayout(int w, int h) {
        viewWidth = w;
        viewHeight = h;
        if (bitmap == null || w == 0 || h == 0) {
            return;
        }
        scale = fitScale(angle);
        setMatrix();
        if (frameRect == null) {
            frameRect = new RectF(image);
            float r = ratio();
            if (r > 0 && image.width() > image.height() * r) {
                frameRect.inset((image.width() - image.height() * r) / 2, 0);
            } else if (r > 0) {
                frameRect.inset(0, (image.height() - image.width() / r) / 2);
            }
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        frameRect = null;
        setupLayout(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (frameRect == null || isRotating) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(image.left, image.top, image.right, frameRect.top, paint);
        canvas.drawRect(image.left, frameRect.bottom, image.right, image.bottom, paint);
        canvas.drawRect(image.left, frameRect.top, frameRect.left, frameRect.bottom, paint);
        canvas.drawRect(frameRect.right, frameRect.top, image.right, frameRect.bottom, paint);
        paint.setColor(Color.WHITE);
        for (float x : new float[]{frameRect.left, frameRect.right}) {
            for (float y : new float[]{frameRect.top, frameRect.bottom}) {
                canvas.drawCircle(x, y, 6 * density, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        canvas.drawRect(frameRect, paint);
    }

    /** A touch near a corner resizes the frame from it, one inside the frame moves it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (frameRect == null || isRotating) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                left = Math.abs(x - frameRect.left) < Math.abs(x - frameRect.right);
                top = Math.abs(y - frameRect.top) < Math.abs(y - frameRect.bottom);
                float slop = 24 * density;
                moving = Math.abs(x - (left ? frameRect.left : frameRect.right)) > slop || Math.abs(y - (top ? frameRect.top : frameRect.bottom)) > slop;
                if (moving && !frameRect.contains(x, y)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (moving) {
                    frameRect.offset(Math.max(image.left - frameRect.left, Math.min(image.right - frameRect.right, x - lastX)),
                            Math.max(image.top - frameRect.top, Math.min(image.bottom - frameRect.bottom, y - lastY)));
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
        float ax = left ? frameRect.right : frameRect.left, ay = top ? frameRect.bottom : frameRect.top;
        float maxW = left ? ax - image.left : image.right - ax, maxH = top ? ay - image.top : image.bottom - ay;
        float min = 32 * density;
        float w = Math.min(maxW, Math.max(min, left ? ax - x : x - ax));
        float h = Math.min(maxH, Math.max(min, top ? ay - y : y - ay));
        float r = ratio();
        if (r > 0) {
            if (Math.abs(w - frameRect.width()) < Math.abs(h * r - frameRect.width())) {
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
        frameRect.set(left ? ax - w : ax, top ? ay - h : ay, left ? ax : ax + w, top ? ay : ay + h);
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
        return Math.min(Math.max(viewWidth - pad, 1) / w, Math.max(viewHeight - pad, 1) / h);
    }

    private static int clamp(int v, int max) {
        return Math.max(0, Math.min(max, v));
    }
}
