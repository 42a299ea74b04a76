package accountstatus;

import com.prilenor.app.activity.account.MyAccountActivity;

import listeners.StatusListener;

/** Answer of the account's 86Easy line status on the account screen (as StatusListener). */
public final class AccountStatusCallback extends StatusListener {
    public AccountStatusCallback(MyAccountActivity activity) {
        super(activity);
    }
}
