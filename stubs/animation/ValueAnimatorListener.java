// Stand-in written for this project (no registry serves it): the callbacks through which
// CropImageView's rotation animation drives app.crop.CropAnimator.
package animation;

/**
 * Receives an animation's start, each step as the fraction done (0 to 1), and its end.
 */
public interface ValueAnimatorListener {

    void onAnimationStart();

    void onAnimationUpdate(float ratio);

    void onAnimationEnd();
}
