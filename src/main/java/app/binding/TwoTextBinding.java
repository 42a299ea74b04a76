package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

/**
 * The root is itself a text view, and leftText is a second text view.
 */
public final class TwoTextBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView leftText;

  /**
   * Both arguments have the same type, so their order matters.
   */
  public TwoTextBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView leftText) {
    this.rootView = rootView;
    this.leftText = leftText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
