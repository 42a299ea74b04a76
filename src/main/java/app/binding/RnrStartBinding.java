/*
 * Inflates activity_rnr_start and keeps its root and three children: the back arrow, the
 * navigation title and the start button. inflate looks up each child by id. If any is absent it
 * throws, naming the first missing id; otherwise it returns the binding, and getRoot gives the
 * layout's root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilenor.app.R;

/**
 * View binding of activity_rnr_start (the start screen of the 86Easy real-name registration).
 */
public final class RnrStartBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView backButton;
    public final TextView titleText;
    public final Button startButton;

    public RnrStartBinding(LinearLayout root, ImageView backButton, TextView titleText, Button startButton) {
        this.root = root;
        this.backButton = backButton;
        this.titleText = titleText;
        this.startButton = startButton;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static RnrStartBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller has to place getRoot in the
        // screen itself.
        View view = inflater.inflate(R.layout.activity_rnr_start, null, false);
        ImageView backButton = ViewBindings.findChildViewById(view, R.id.btn_back_left_arrow);
        TextView titleText = ViewBindings.findChildViewById(view, R.id.txt_navigation_title);
        Button startButton = ViewBindings.findChildViewById(view, R.id.btn_rnr_start);
        // The nested conditional yields the id of the first view not found, checked in the order
        // back arrow, title, start button. For example, a missing title gives
        // R.id.txt_navigation_title. It yields 0 when all are present, and 0 is never a valid
        // resource id.
        int missing = backButton == null ? R.id.btn_back_left_arrow : titleText == null ? R.id.txt_navigation_title
                : startButton == null ? R.id.btn_rnr_start : 0;
        if (missing != 0) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missing)));
        }
        // The cast requires the layout's root element to be a LinearLayout; any other root type
        // throws ClassCastException.
        return new RnrStartBinding((LinearLayout) view, backButton, titleText, startButton);
    }
}
