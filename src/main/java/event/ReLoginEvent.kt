package event

import java.io.Serializable

/**
 * Asks MainActivity to open its drawer for a login: isRelogin when a destination (menuId) wants a
 * logged-in customer, who is taken there after logging in; url the page a web view showed.
 */
data class ReLoginEvent(
    val isRelogin: Boolean,
    val menuId: Int,
    val url: String? = null,
) : Serializable
