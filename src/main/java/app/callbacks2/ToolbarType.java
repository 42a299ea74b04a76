package app.callbacks2;

/**
 * The toolbar backgrounds of the v3 screens (ToolbarHelper.updateToolbarBackground). The home
 * screen uses HOME_TOOLBAR, or HOME_TOP_GUEST / HOME_TOP_LOGGEDIN for its top block.
 */
public enum ToolbarType {
    HOME_TOOLBAR,
    HOME_TOP_GUEST,
    HOME_TOP_LOGGEDIN,
    COUPON_TOOLBAR,
    COUPON_DETAIL_TOOLBAR,
    COUPON_LIST_TOOLBAR,
    BILL_TOOLBAR,
    BILL_DETAIL_HISTORY_TOOLBAR,
    BILL_DETAIL_FULL_PAY_TOOLBAR,
    TOPUP_TOOLBAR,
    SETTING_CANCELLATION_TOOLBAR
}
