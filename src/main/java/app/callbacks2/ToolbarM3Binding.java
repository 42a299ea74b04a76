package app.callbacks2;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding of the Material 3 toolbar of the landing screen (view_toolbar): the root is the
 * toolbar itself.
 */
public final class ToolbarM3Binding implements ViewBinding {
    @NonNull
    private final MaterialToolbar rootView;
    @NonNull
    public final MaterialToolbar toolbar;

    public ToolbarM3Binding(@NonNull MaterialToolbar rootView, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public MaterialToolbar getRoot() {
        return rootView;
    }
}
