package app.text;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * Styles a text view that shows HTML text: its links can be followed.
 */
public final class TextStyler {
    private TextStyler() {
    }

    public static void applyStyle(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
