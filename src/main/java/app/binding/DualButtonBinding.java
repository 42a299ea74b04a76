/*
 * Holds a root AppCompatButton and a primaryButton reference, both set once by the constructor;
 * getRoot returns the root button, and the caller must find and pass both views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import androidx.viewbinding.ViewBinding;

public final class DualButtonBinding implements ViewBinding {
  @NonNull
  public final AppCompatButton rootView;

  @NonNull
  public final AppCompatButton primaryButton;

  public DualButtonBinding(@NonNull AppCompatButton rootView,
      @NonNull AppCompatButton primaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
