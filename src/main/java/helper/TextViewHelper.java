package helper;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/** Makes the links of an HTML text tappable. */
public final class TextViewHelper {
    private TextViewHelper() {
    }

    public static void linkify(TextView view) {
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setLinksClickable(true);
    }
}
