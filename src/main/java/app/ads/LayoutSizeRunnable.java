/*
 * Applies a reported size on the UI thread in one of two modes. Mode 0 sets the ad view's height
 * from the width-to-height ratio sent by HeightBridge. Every other mode copies the size into a
 * ViewSizeState and calls onSizeChanged only when width or height actually differs.
 */
package app.ads;

import com.prilenor.app.view.DebitNoteAdWebView;

import display.ScreenUtils;

import layout.ViewSizeState;

public final class LayoutSizeRunnable
    implements Runnable
{

    public final int mode;
    public final Object target;
    public final int sourceWidth;
    public final int sourceHeight;

    public LayoutSizeRunnable(Object obj, int i, int j, int k)
    {
        mode = k;
        target = obj;
        sourceWidth = i;
        sourceHeight = j;
    }

    @Override
    public final void run()
    {
        switch (mode)
        {
        default:
            ViewSizeState viewsizestate = (ViewSizeState)target;
            boolean flag;
            if (viewsizestate.width != sourceWidth)
            {
                viewsizestate.width = sourceWidth;
                flag = true;
            } else
            {
                flag = false;
            }
            if (viewsizestate.height != sourceHeight)
            {
                viewsizestate.height = sourceHeight;
                flag = true;
            }
            if (flag)
            {
                viewsizestate.onSizeChanged();
                return;
            }
            break;

        case 0: // '\0'
            HeightBridge heightbridge = (HeightBridge)target;
            int i;
            int j;
            int k;
            int l;
            int i1;
            // Scale the ad view to the reported aspect ratio, bounded below by 90dp and above by the screen width
            i = ScreenUtils.dpToPx(90);
            j = sourceWidth;
            k = sourceHeight;
            // Example, if dpToPx multiplies by 3, with a 1080px screen and a 1000px measured
            // width: the base is max(1080-144, 1000-24) = 976. A 1:2 ratio gives 488, which lies
            // between the 270px floor and 1080. A zero sourceHeight makes the ratio infinite, so
            // the height is clamped to the screen width. If both values are zero, the result is
            // NaN, which casts to 0 and takes the floor.
            l = Math.max(
                (int)(Math.max(ScreenUtils.screenWidth() - ScreenUtils.dpToPx(48), heightbridge.webView.webView.getMeasuredWidth() - ScreenUtils.dpToPx(8)) * ((float)j / (float)k)), i);
            i1 = ScreenUtils.screenWidth();
            DebitNoteAdWebView debitnoteadwebview;
            android.view.ViewGroup.LayoutParams layoutparams;
            if (l > i1)
            {
                l = i1;
            }
            // The inner WebView's current height is compared, but the new height is set on the
            // outer ad view. An equal height skips the layout request.
            if (heightbridge.webView.webView.getHeight() == l)
            {
                break;
            }
            debitnoteadwebview = heightbridge.webView;
            layoutparams = debitnoteadwebview.getLayoutParams();
            layoutparams.height = l;
            debitnoteadwebview.setLayoutParams(layoutparams);
            debitnoteadwebview.invalidate();
            debitnoteadwebview.requestLayout();
            return;
        }
    }
}
