package app.crop;

import animation.ValueAnimatorListener;

import com.isseiaoki.simplecropview.CropImageView;

/**
 * Drives a crop view from animation callbacks. Each update places e and d at start + delta *
 * ratio; for example startX 10, deltaX 20 and ratio 0.5 give 30.
 */
public class CropAnimator implements ValueAnimatorListener {

  public final CropImageView cropView;

  public final float startX;
  public final float deltaX;
  public final float startY;
  public final float deltaY;
  public final float startAngle;
  public final float targetScale;

  public CropAnimator(CropImageView cropView, float startX, float deltaX, float startY, float deltaY, float startAngle, float targetScale) {
    this.cropView = cropView;
    this.startX = startX;
    this.deltaX = deltaX;
    this.startY = startY;
    this.deltaY = deltaY;
    this.startAngle = startAngle;
    this.targetScale = targetScale;
  }

  @Override
  public void onAnimationStart() {
    // Raised here and cleared only in onAnimationEnd, so it stays true just while the animation
    // runs.
    cropView.t = true;
  }

  @Override
  public void onAnimationUpdate(float ratio) {
    this.cropView.e = startX + deltaX * ratio;
    this.cropView.d = startY + deltaY * ratio;
    this.cropView.p();
    this.cropView.invalidate();
  }

  @Override
  public void onAnimationEnd() {
    // The remainder keeps the sign of startAngle, so 450 gives 90 and -90 stays -90.
    this.cropView.e = startAngle % 360;
    this.cropView.d = targetScale;
    this.cropView.o = null;
    this.cropView.q(cropView.b, cropView.c);
    this.cropView.t = false;
  }
}
