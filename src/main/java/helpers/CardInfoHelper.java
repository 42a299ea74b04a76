/*
 * Opens the card expiry screen from MyAccountInfoActivity, titled with the given text; the handler
 * is kept here for callers such as CardInfoTask.
 */
package helpers;

import android.content.Intent;
import android.os.Handler;

import com.prilenor.app.activity.account.CustomerCreditCardExpiryDateActivity;
import com.prilenor.app.activity.account.MyAccountInfoActivity;

/** Opens the credit card details of an autopay customer from the info screen. */
public final class CardInfoHelper {
    public final MyAccountInfoActivity activity;
    public final Handler handler;

    public CardInfoHelper(MyAccountInfoActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void open(String title) {
        // The title reaches the new screen as the Intent_Param_Nav_Title extra.
        Intent intent = new Intent().putExtra("Intent_Param_Nav_Title", title);
        activity.openActivity(CustomerCreditCardExpiryDateActivity.class, intent);
    }
}
