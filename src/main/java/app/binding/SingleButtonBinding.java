package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import i4.a_2;

/**
 * Binds a layout whose only view is its root button.
 */
public final class SingleButtonBinding implements a_2 {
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
