/*
 * When the opening slide ends, the cover is given layout params at x = offset and y = 0, keeping
 * its current width and height.
 */
package slideout;

import android.view.animation.Animation;
import android.widget.AbsoluteLayout;

/** End of the opening slide: the cover stays where the animation left it (offset pixels aside). */
public final class SlideInAnimationListener implements Animation.AnimationListener {
    public final SlideOutHelper helper;
    public final int offset;

    public SlideInAnimationListener(SlideOutHelper helper, int offset) {
        this.helper = helper;
        this.offset = offset;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Fixed layout params replace the animation's transform, so the cover does not jump back
        // to its old position once clearAnimation runs.
        helper.cover.setLayoutParams(new AbsoluteLayout.LayoutParams(helper.cover.getWidth(), helper.cover.getHeight(), offset, 0));
        helper.cover.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
