/*
 * Copies the signed-in customer's account number, trimmed, to the clipboard and shows the same
 * text in a short toast. Kind 6 is the only kind handled; any other kind is accepted by the
 * constructor but throws on the first tap.
 */
package listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.activity.account.MyAccountInfoActivity;
import com.prilenor.app.http.json.dto.User;

/** Taps of the info screen, by kind: 6 (beside the account's QR code) copies the account number. */
public final class ActionClickListener implements View.OnClickListener {
    public final MyAccountInfoActivity activity;
    public final int kind;

    public ActionClickListener(MyAccountInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind != 6) {
            throw new IllegalArgumentException("No click listener of kind " + kind);
        }
        // With no customer in the app state there is nothing to copy, so the tap does nothing.
        User user = GenericActivity.AppState.getCustomer();
        if (user == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard entry is plain text labelled "account".
        clipboard.setPrimaryClip(ClipData.newPlainText("account", user.getAccount().trim()));
        Toast.makeText(activity, user.getAccount().trim(), Toast.LENGTH_SHORT).show();
    }
}
