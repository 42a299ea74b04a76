package app.dispatch;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.prilenor.app.R;

/**
 * View binding of layout_account_phone.xml, the "service number" block included in the account
 * screens: its phone number text.
 */
public final class ImageRequest implements ViewBinding {
    public final View root;
    public final AppCompatTextView phoneText;

    private ImageRequest(View root, AppCompatTextView phoneText) {
        this.root = root;
        this.phoneText = phoneText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ImageRequest bind(View view) {
        AppCompatTextView phoneText = view.findViewById(R.id.text_account_phone);
        if (phoneText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.text_account_phone));
        }
        return new ImageRequest(view, phoneText);
    }
}
