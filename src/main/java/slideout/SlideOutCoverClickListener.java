package slideout;

import android.view.View;

/** A tap on the strip of the opening screen closes the menu. */
public final class SlideOutCoverClickListener implements View.OnClickListener {
    public final SlideOutHelper helper;

    public SlideOutCoverClickListener(SlideOutHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.close();
    }
}
