/*
 * Settles a pending JavaScript dialog when a button is clicked: action 0 cancels the JsResult, and
 * any other action confirms it. Each JsResult must be settled once, or the page's script keeps
 * waiting on the dialog.
 */
package app.ads;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsDialogClickListener
    implements DialogInterface.OnClickListener
{

    public final int action;
    public final JsResult jsResult;

    public JsDialogClickListener(JsResult jsresult, int i)
    {
        action = i;
        jsResult = jsresult;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        switch (action)
        {
        default:
            jsResult.confirm();
            return;

        case 0: // '\0'
            jsResult.cancel();
            break;
        }
    }
}
