package app.dispatch;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text helpers run after a layout pass (PostDelayedAction posts them 200 ms after a label's text
 * changed).
 */
public final class Dispatcher {
    private Dispatcher() {
    }

    /**
     * Sets the label's text size to sizeSp and, when its text at that size is wider than the width
     * the label got in the layout, makes it just small enough to fit on one line.
     */
    public static void applyState(TextView label, int sizeSp) {
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        int available = label.getWidth() - label.getPaddingLeft() - label.getPaddingRight();
        float needed = label.getPaint().measureText(label.getText().toString());
        if (available > 0 && needed > available) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, label.getTextSize() * available / needed);
        }
    }
}
