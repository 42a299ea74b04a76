/*
 * Inflates item_linear_list and wraps its root, which is itself a LinearListView, so listView and
 * getRoot are the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.prilenor.app.R;
import com.prilenor.app.view.LinearListView;

import androidx.viewbinding.ViewBinding;

/**
 * Layout: item_linear_list.xml
 */
public final class ItemLinearListBinding implements ViewBinding {
  @NonNull
  public final LinearListView listView;

  public ItemLinearListBinding(@NonNull LinearListView listView) {
    this.listView = listView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return listView;
  }

  @NonNull
  public static ItemLinearListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout parameters and the caller must add the
    // returned view itself.
    View root = inflater.inflate(R.layout.item_linear_list, parent, false);
    if (root == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the layout root is not a LinearListView.
    return new ItemLinearListBinding((LinearListView) root);
  }
}
