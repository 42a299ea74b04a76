package event

/**
 * The customer logged in or out: MainActivity rebuilds its drawer. isLogout is set when saved
 * credentials are to be put back into the drawer's login form; flags are the caller's.
 */
data class RefreshStateEvent(
    val isLogout: Boolean = false,
    val isRelogin: Boolean = false,
    val flags: Int = 0,
)
