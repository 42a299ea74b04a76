/*
 * A global-layout callback whose behaviour depends on mode, with target cast to match. Mode 0
 * initialises a ZoomImageView once, after its first layout. Mode 3 calls M.l with the target's
 * text direction and alignment when getInternalPopup().a() is false, then unregisters. Modes 1, 2
 * and the default run on every layout and either show their target again or dismiss it, depending
 * on whether its anchor view is still visible.
 */
package app.ads;

import android.view.View;
import android.view.ViewTreeObserver;

import com.prilenor.app.view.ZoomImageView;

import java.util.ArrayList;

import l.b0_2;
import l.d_2;
import l.e_2;

import m.k0_2;
import m.n0_2;
import m.z1_2;

public final class OutputFormatState
    implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{

    public final int mode;
    public final Object target;

    public OutputFormatState(Object obj, int i)
    {
        mode = i;
        target = obj;
    }

    @Override
    public final void onGlobalLayout()
    {
        switch (mode)
        {
        case 0: // '\0'
        {
            // Runs once, after the first layout pass
            ZoomImageView zoomimageview = (ZoomImageView)target;
            zoomimageview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            zoomimageview.initLayout();
            return;
        }

        case 1: // '\001'
        {
            e_2 popup = (e_2)target;
            ArrayList arraylist = popup.X;
            // Acts only when a() is true, X has entries and the first entry's v0 is false. A shown
            // l0 re-shows each entry; otherwise the target is dismissed.
            if (popup.a() && arraylist.size() > 0 && !((d_2)arraylist.get(0)).a.v0)
            {
                View view = popup.l0;
                if (view != null && view.isShown())
                {
                    // Anchor still visible: re-show every open level
                    for (Object obj : arraylist)
                    {
                        ((d_2)obj).a.show();
                    }
                } else
                {
                    popup.dismiss();
                }
            }
            return;
        }

        case 2: // '\002'
        {
            b0_2 spinnerpopup = (b0_2)target;
            z1_2 listwindow = spinnerpopup.X;
            // Applies the same rule to the single window in X: it is shown again while j0 is
            // shown, and the target is dismissed otherwise.
            if (spinnerpopup.a() && !listwindow.v0)
            {
                View view1 = spinnerpopup.j0;
                if (view1 != null && view1.isShown())
                {
                    listwindow.show();
                } else
                {
                    spinnerpopup.dismiss();
                }
            }
            return;
        }

        case 3: // '\003'
        {
            n0_2 spinnerview = (n0_2)target;
            if (!spinnerview.getInternalPopup().a())
            {
                spinnerview.M.l(spinnerview.getTextDirection(), spinnerview.getTextAlignment());
            }
            // Removing the listener after the first call makes the M.l update a one-time step. The
            // observer is null-checked before removal.
            ViewTreeObserver viewtreeobserver = spinnerview.getViewTreeObserver();
            if (viewtreeobserver != null)
            {
                viewtreeobserver.removeOnGlobalLayoutListener(this);
            }
            return;
        }

        default:
        {
            k0_2 dropdown = (k0_2)target;
            View anchor = dropdown.E0;
            // Keep the dropdown only while its anchor is still on screen
            if (anchor.isAttachedToWindow() && anchor.getGlobalVisibleRect(dropdown.C0))
            {
                dropdown.r();
                dropdown.show();
            } else
            {
                dropdown.dismiss();
            }
            return;
        }
        }
    }
}
