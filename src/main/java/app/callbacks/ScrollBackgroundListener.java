/*
 * Scroll listener that paints the scrolled view opaque white once its vertical offset passes 300
 * pixels and transparent otherwise. For example, scrollY 301 gives white and 300 stays clear. Both
 * mode branches run the same code, so mode does not change the result.
 */
package app.callbacks;

import android.view.View;

public final class ScrollBackgroundListener implements View.OnScrollChangeListener {
    public final int mode;

    public ScrollBackgroundListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        switch (this.mode) {
            case 0:
                view.setBackgroundColor(scrollY > 300 ? 0xFFFFFFFF : 0x0);
                break;
            default:
                view.setBackgroundColor(scrollY > 300 ? 0xFFFFFFFF : 0x0);
                break;
        }
    }
}
