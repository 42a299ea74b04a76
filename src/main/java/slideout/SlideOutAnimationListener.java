package slideout;

import android.view.animation.Animation;

/** End of the closing slide: the menu closes without an animation of its own. */
public final class SlideOutAnimationListener implements Animation.AnimationListener {
    public final SlideOutHelper helper;

    public SlideOutAnimationListener(SlideOutHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        helper.activity.finish();
        helper.activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
