/*
 * Inflates activity_rnr_step1 without a parent and binds its back button, two spinners and next
 * button, failing at once if any of them is absent. The spinners are kept only as View in L and M,
 * so code that needs Spinner methods must cast them.
 */
package androidx.lifecycle;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilenor.app.R;

/**
 * View binding of activity_rnr_step1 (the real-name registration's document choice): L the
 * document-type spinner, M the origin spinner.
 */
public final class x0_2 implements ViewBinding {
    public final LinearLayout root;
    public final ImageView backButton;
    public final View L;
    public final View M;
    public final Button nextButton;

    public x0_2(LinearLayout root, ImageView backButton, Spinner documentSpinner, Spinner originSpinner, Button nextButton) {
        this.root = root;
        this.backButton = backButton;
        this.L = documentSpinner;
        this.M = originSpinner;
        this.nextButton = nextButton;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static x0_2 inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_rnr_step1, null, false);
        ImageView backButton = ViewBindings.findChildViewById(view, R.id.btn_back_left_arrow);
        Spinner documentSpinner = ViewBindings.findChildViewById(view, R.id.spinner_rnr_document);
        Spinner originSpinner = ViewBindings.findChildViewById(view, R.id.spinner_rnr_origin);
        Button nextButton = ViewBindings.findChildViewById(view, R.id.btn_rnr_next);
        // Checks in a fixed order (back, document, origin, next), so the error names only the
        // first missing view; 0 means all four were found.
        int missing = backButton == null ? R.id.btn_back_left_arrow : documentSpinner == null ? R.id.spinner_rnr_document
                : originSpinner == null ? R.id.spinner_rnr_origin : nextButton == null ? R.id.btn_rnr_next : 0;
        if (missing != 0) {
            // getResourceName turns the id into its full resource name for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missing)));
        }
        // The cast relies on the layout's root view being a LinearLayout.
        return new x0_2((LinearLayout) view, backButton, documentSpinner, originSpinner, nextButton);
    }
}
