/*
 * Takes a row that is already inflated and binds it. bind finds the row's one required text view
 * and fails at once if that view is absent. The binding then returns the row as its root and gives
 * the screen the text view to fill.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.prilenor.app.R;

/** View binding of layout_service_number.xml, the service-number line included in screens. */
public final class ServiceNumberBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatTextView text;

    private ServiceNumberBinding(LinearLayout rootView, AppCompatTextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root passed in must itself be the LinearLayout, or the cast fails.
     */
    public static ServiceNumberBinding bind(View root) {
        AppCompatTextView text = root.findViewById(R.id.text_service_number);
        // A missing view throws with the id's resource name, which shows which layout is broken.
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.text_service_number)));
        }
        return new ServiceNumberBinding((LinearLayout) root, text);
    }
}
