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

    // ---- The drawer's names for it (terms and notes with links); nothing for no view.

    public static void enableLinks(TextView view) {
        if (view != null) {
            linkify(view);
        }
    }

    public static void applyLinks(TextView view) {
        enableLinks(view);
    }

    public static void applyStyle(TextView view) {
        enableLinks(view);
    }
}
