package app.crop;

import animation.ValueAnimatorListener;

import com.isseiaoki.simplecropview.CropImageView;

/**
 * Drives a crop view from animation callbacks. Each update places its angle and scale at start +
 * delta * ratio; for example startAngle 10, deltaAngle 20 and ratio 0.5 give 30.
 */
public class CropAnimator implements ValueAnimatorListener {

  public final CropImageView cropView;

  public final float startAngle;
  public final float deltaAngle;
  public final float startScale;
  public final float deltaScale;
  public final float targetAngle;
  public final float targetScale;

  public CropAnimator(CropImageView cropView, float startAngle, float deltaAngle, float startScale, float deltaScale, float targetAngle, float targetScale) {
    this.cropView = cropView;
    this.startAngle = startAngle;
    this.deltaAngle = deltaAngle;
    this.startScale = startScale;
    this.deltaScale = deltaScale;
    this.targetAngle = targetAngle;
    this.targetScale = targetScale;
  }

  @Override
  public void onAnimationStart() {
    // Raised here and cleared only in onAnimationEnd, so it stays true just while the animation
    // runs.
    cropView.isRotating = true;
  }

  @Override
  public void onAnimationUpdate(float ratio) {
    this.cropView.angle = startAngle + deltaAngle * ratio;
    this.cropView.scale = startScale + deltaScale * ratio;
    this.cropView.setMatrix();
    this.cropView.invalidate();
  }

  @Override
  public void onAnimationEnd() {
    // The remainder keeps the sign of targetAngle, so 450 gives 90 and -90 stays -90.
    this.cropView.angle = targetAngle % 360;
    this.cropView.scale = targetScale;
    this.cropView.frameRect = null;
    this.cropView.setupLayout(cropView.viewWidth, cropView.viewHeight);
    this.cropView.isRotating = false;
  }
}
