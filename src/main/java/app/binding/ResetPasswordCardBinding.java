package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Layout: card_reset_password.xml. The card takes no data, so only the root is kept.
 */
public final class ResetPasswordCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  public ResetPasswordCardBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
