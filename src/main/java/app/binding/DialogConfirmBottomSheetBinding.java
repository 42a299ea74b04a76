/*
 * Holds the confirm sheet's root frame, back button, icon and title and content texts, so the
 * sheet's code can set them without lookups. getRoot hands back the frame. Nothing here inflates
 * the layout or checks for missing views, so whoever creates the binding supplies all five.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Layout: dialog_confirm_bottom_sheet.xml
 */
public final class DialogConfirmBottomSheetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatButton buttonBack;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final AppCompatTextView textContent;

  @NonNull
  public final AppCompatTextView textTitle;

  public DialogConfirmBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton buttonBack, @NonNull AppCompatImageView imgIcon,
      @NonNull AppCompatTextView textContent, @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.imgIcon = imgIcon;
    this.textContent = textContent;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
