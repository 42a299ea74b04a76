/*
 * Handles touches on linked text in a TextView. For action codes 0 and 1 it maps the touch point
 * to a character offset and looks for a ClickableSpan at that offset. On action 0 it tints the
 * span orange and selects its range; on action 1 it runs the span's onClick and tints it grey. Any
 * other action, a touch outside every span, or a null view, spannable or span array falls through
 * to LinkMovementMethod's own handling. The colors come from NWApplication.instance, so that
 * instance must be set before a touch arrives.
 */
package app.ui;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;

public final class ClickableLinkMovementMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(final TextView view, final Spannable spannable, final MotionEvent motionEvent) {
        // Set to 1 when no span lies under the touch, which skips the span handling and reaches
        // the superclass call at the end.
        int empty = 0;
        touch:
        {
            if (motionEvent != null) {
                final int action = motionEvent.getAction();
                // Only actions 0 and 1 go on; any other code breaks out of the labeled block to
                // the superclass call.
                if (action != 0) {
                    if (action != 1) {
                        break touch;
                    }
                }
                final int x = (int) motionEvent.getX();
                final int y = (int) motionEvent.getY();
                if (view == null) {
                    return super.onTouchEvent(view, spannable, motionEvent);
                }
                // Touch coordinates are relative to the view, so padding is subtracted and scroll
                // added to land in layout space; for example x=120 with left padding 16 and
                // scrollX 0 gives 104.
                final int totalPaddingLeft = x - view.getTotalPaddingLeft();
                final int totalPaddingTop = y - view.getTotalPaddingTop();
                final int offsetX = totalPaddingLeft + view.getScrollX();
                final int offsetY = totalPaddingTop + view.getScrollY();
                final Layout layout = view.getLayout();
                // The vertical offset picks the line, and the horizontal offset then picks the
                // character offset within that line.
                final int offsetForHorizontal = layout.getOffsetForHorizontal(layout.getLineForVertical(offsetY), (float) offsetX);
                if (spannable == null) {
                    return super.onTouchEvent(view, spannable, motionEvent);
                }
                // A query with equal start and end returns the spans covering that one offset;
                // when several overlap, only the first is used.
                final ClickableSpan[] array = spannable.getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan.class);
                if (array == null) {
                    return super.onTouchEvent(view, spannable, motionEvent);
                }
                if (array.length == 0) {
                    empty = 1;
                }
                if (empty == 0) {
                    final ClickableSpan clickableSpan = array[0];
                    switch (action) {
                        default: {
                            Selection.removeSelection(spannable);
                            break;
                        }
                        case 1: {
                            clickableSpan.onClick(view);
                            // The grey span stays on the text after the click. Each press adds
                            // another color span over the same range rather than replacing the
                            // earlier one.
                            spannable.setSpan((Object) new ForegroundColorSpan(NWApplication.instance.getColor(R.color.link_grey)), spannable.getSpanStart((Object) clickableSpan), spannable.getSpanEnd((Object) clickableSpan), 33);
                            break;
                        }
                        case 0: {
                            spannable.setSpan((Object) new ForegroundColorSpan(NWApplication.instance.getColor(R.color.orange)), spannable.getSpanStart((Object) clickableSpan), spannable.getSpanEnd((Object) clickableSpan), 33);
                            // Selecting the span's range highlights the link while it is pressed.
                            Selection.setSelection(spannable, spannable.getSpanStart((Object) clickableSpan), spannable.getSpanEnd((Object) clickableSpan));
                            break;
                        }
                    }
                    // Returning true consumes the event, so the superclass does not act on the
                    // same span as well.
                    return true;
                }
            }
        }
        return super.onTouchEvent(view, spannable, motionEvent);
    }
}
