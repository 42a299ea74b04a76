/*
 * Inflates item_topup_history and looks up its charge and date text views, returning a binding
 * only when both exist; otherwise it fails with the resource name of the first missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilenor.app.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Layout: item_topup_history.xml
 */
public final class ItemTopupHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView chargeText;

  @NonNull
  public final AppCompatTextView dateText;

  public ItemTopupHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView chargeText, @NonNull AppCompatTextView dateText) {
    this.rootView = rootView;
    this.chargeText = chargeText;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopupHistoryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // attachToRoot is false, so parent, which may be null, only affects layout parameters and the
    // caller must attach the row.
    View root = inflater.inflate(R.layout.item_topup_history, parent, false);
    int id;
    // Each lookup that returns null records its id and breaks out of this block, so only the first
    // missing view is reported.
    missingId:
    {
      AppCompatTextView chargeText = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.txt_charge);
      if (chargeText == null) {
        id = R.id.txt_charge;
        break missingId;
      }

      AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.txt_date);
      if (dateText == null) {
        id = R.id.txt_date;
        break missingId;
      }

      // Reached only when both lookups succeed; the cast assumes the layout root is a
      // ConstraintLayout.
      return new ItemTopupHistoryBinding((ConstraintLayout) root, chargeText, dateText);
    }
    // Turns the numeric id into a readable resource name for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
