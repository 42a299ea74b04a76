package viewutils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Edge-to-edge insets of the main screen (Android 15 and above). Kind 26 is the root layout: it
 * keeps the content clear of the system bars on the left and right. Kind 27 is the bottom
 * navigation: it sits above the navigation bar.
 */
public final class WindowInsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;

    public WindowInsetsListener(int kind) {
        this.kind = kind;
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        switch (kind) {
            case 26:
                view.setPadding(bars.left, view.getPaddingTop(), bars.right, view.getPaddingBottom());
                break;
            default:
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bars.bottom);
                break;
        }
        return insets;
    }
}
