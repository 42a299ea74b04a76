package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import androidx.viewbinding.ViewBinding;

/**
 * Binds a layout whose only view is its root button.
 */
public final class SingleButtonBinding implements ViewBinding {
  @NonNull
  public final AppCompatButton rootView;

  public SingleButtonBinding(@NonNull AppCompatButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
