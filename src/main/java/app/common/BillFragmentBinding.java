/*
 * Wraps an inflated guest layout: bind finds the required login button under the given root and
 * keeps it with the root, which is cast to ConstraintLayout.
 */
package app.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilenor.app.R;

/** ViewBinding of the guest layout (layout_guest, and fragment_guest of GuestFragment). */
public final class BillFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonGuestLogin;

  /**
   * Private, so bind is the only way to build one, and it checks the button first.
   */
  private BillFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton buttonGuestLogin) {
    this.rootView = rootView;
    this.buttonGuestLogin = buttonGuestLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillFragmentBinding bind(@NonNull View rootView) {
    AppCompatButton buttonGuestLogin = ViewBindings.findChildViewById(rootView, R.id.button_guest_login);
    // A layout without this ID fails here, at bind time, with the resource name in the message.
    if (buttonGuestLogin == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.button_guest_login));
    }
    // A root that is not a ConstraintLayout throws ClassCastException.
    return new BillFragmentBinding((ConstraintLayout) rootView, buttonGuestLogin);
  }
}
