package action;

import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.activity.account.MyAccountActivity;
import com.prilenor.app.http.json.dto.User;

/**
 * Work the account screen does once a request has answered. Kind 4 (customer data reloaded): when
 * an entry flag of the reloaded customer differs from the user the screen was drawn for, the
 * screen is drawn again.
 */
public final class DeferredAction implements Runnable {
    public final MyAccountActivity activity;
    public final int kind;
    public final User shown;

    public DeferredAction(MyAccountActivity activity, int kind, User shown) {
        this.activity = activity;
        this.kind = kind;
        this.shown = shown;
    }

    @Override
    public void run() {
        if (kind != 4) {
            throw new IllegalArgumentException("No deferred action of kind " + kind);
        }
        User now = GenericActivity.AppState.getCustomer();
        if (now != null && !activity.isFinishing()
                && (!same(now.getDoki(), shown.getDoki()) || !same(now.getRenew(), shown.getRenew())
                || !same(now.getESim(), shown.getESim()) || !same(now.getChinaNoVas(), shown.getChinaNoVas()))) {
            activity.recreate();
        }
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
