package app.bill

import com.prilenor.app.v3.ui.bill.BillPayFragment

/**
 * Answer of the session check for the bill-pay screen: BillItemHandler's Boolean kind (true, logged
 * in again, loads the bill anew; false leaves the screen). Kind 1 is the only kind constructed.
 */
class BillPayActions(fragment: BillPayFragment, kind: Int) : (Boolean) -> Unit {
    private val handler = BillItemHandler(fragment, kind)

    override fun invoke(loggedIn: Boolean) {
        handler.invoke(loggedIn)
    }
}
