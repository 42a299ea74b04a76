/*
 * Keeps a ConstraintLayout root and three text views for label, value and note, each final and set
 * once; getRoot returns the layout for attaching to a parent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemLabelValueBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView noteText;

  /**
   * The three text parameters share a type, so the compiler will not catch a mix-up in their
   * order.
   */
  public ItemLabelValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView labelText, @NonNull AppCompatTextView valueText,
      @NonNull AppCompatTextView noteText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.valueText = valueText;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
