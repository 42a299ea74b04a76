package app.bill

import com.prilenor.app.v3.ui.bill.BillFragment

/**
 * Answer of the session check for the bill screen: BillMonthHandler's Boolean kind (true, logged in
 * again, loads the bills anew; false leaves the screen). Kind 1 is the only kind constructed.
 */
class BillActions(fragment: BillFragment, kind: Int) : (Boolean) -> Unit {
    private val handler = BillMonthHandler(fragment, kind)

    override fun invoke(loggedIn: Boolean) {
        handler.invoke(loggedIn)
    }
}
