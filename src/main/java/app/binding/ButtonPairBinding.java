/*
 * Pairs an AppCompatButton that is the layout root with a second button reference; the constructor
 * stores both views as given, and getRoot returns the root button.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import androidx.viewbinding.ViewBinding;

public final class ButtonPairBinding implements ViewBinding {
  @NonNull
  public final AppCompatButton rootView;

  @NonNull
  public final AppCompatButton leftButton;

  public ButtonPairBinding(@NonNull AppCompatButton rootView, @NonNull AppCompatButton leftButton) {
    this.rootView = rootView;
    this.leftButton = leftButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
