/*
 * A ClickableSpan that forwards clicks to a stored listener and draws its text in a fixed color
 * with no underline. Its two constructors differ only in argument order and in the declared
 * handler type.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.advert.ClickHandler;

public final class ColoredClickableSpan extends ClickableSpan {

    public final View.OnClickListener handler;
    public final int color;

    public ColoredClickableSpan(final ClickHandler handler, final int color) {
        super();
        this.handler = handler;
        this.color = color;
    }

    /** The same with any click target (the 3.6.3 home screen's terms links). */
    public ColoredClickableSpan(final int color, final View.OnClickListener handler) {
        super();
        this.handler = handler;
        this.color = color;
    }

    @Override
    public final void onClick(final View view) {
        // A null view fails the Kotlin null check here, before the handler is called.
        Intrinsics.checkNotNullParameter((Object) view, "view");
        this.handler.onClick(view);
    }

    @Override
    public final void updateDrawState(final TextPaint ds) {
        Intrinsics.checkNotNullParameter((Object) ds, "ds");
        // These settings replace the link color and underline that ClickableSpan applies by
        // default.
        ds.setColor(this.color);
        ds.setUnderlineText(false);
    }
}
