package listener;

import android.content.DialogInterface;
import android.content.Intent;
import com.prilenor.app.R;
import com.prilenor.app.activity.account.CustomerCreditCardChangeInfoActivity;
import com.prilenor.app.activity.account.CustomerCreditCardExpiryDateActivity;

/** The card expiry screen's notice that the account has no auto-pay: OK opens the auto-pay application form (the card change screen). */
public final class AutoPayOkListener implements DialogInterface.OnClickListener {
    public final CustomerCreditCardExpiryDateActivity activity;

    public AutoPayOkListener(CustomerCreditCardExpiryDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent().putExtra("Intent_Param_Nav_Title", activity.getString(R.string.nw_autopay_apply));
        activity.openActivity(CustomerCreditCardChangeInfoActivity.class, intent);
    }
}
