package helpers;

import com.prilenor.app.http.json.dto.User;

/** Posted from the info screen's autopay button: the card details open while a customer is logged in. */
public final class CardInfoTask implements Runnable {
    public final CardInfoHelper helper;
    public final User user;

    public CardInfoTask(CardInfoHelper helper, User user) {
        this.helper = helper;
        this.user = user;
    }

    @Override
    public void run() {
        if (user != null) {
            helper.open(helper.activity.autopayButton.getText().toString());
        }
    }
}
