package listener;

import android.content.DialogInterface;

import com.prilenor.app.activity.account.CustomerCreditCardExpiryDateActivity;

/** The card expiry screen's notice that the account has no auto-pay: cancelling it leaves the card expiry screen. */
public final class AutoPayCancelListener implements DialogInterface.OnCancelListener {
    public final CustomerCreditCardExpiryDateActivity activity;

    public AutoPayCancelListener(CustomerCreditCardExpiryDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.onBackPressed();
    }
}
