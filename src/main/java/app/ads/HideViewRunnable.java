/*
 * Hides the view by setting it to GONE when run, whatever the mode; the mode only decides which
 * switch branch does it.
 */
package app.ads;

import com.prilenor.app.view.FocusImageView;

public final class HideViewRunnable
    implements Runnable
{

    public final FocusImageView view;
    public final int mode;

    public HideViewRunnable(FocusImageView focusimageview, int i)
    {
        mode = i;
        view = focusimageview;
    }

    @Override
    public final void run()
    {
        switch (mode)
        {
        default:
            int j = FocusImageView.DEFAULT_RESOURCE;
            view.setVisibility(8);
            return;

        case 0: // '\0'
            int i = FocusImageView.DEFAULT_RESOURCE;
            break;
        }
        view.setVisibility(8);
    }
}
