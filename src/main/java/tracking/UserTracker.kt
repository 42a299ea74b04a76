/*
 * Sets the analytics user ID to the user's account, or null when there is no user. A runtime
 * failure is logged as a warning instead of being thrown.
 */
package tracking

import com.google.firebase.analytics.FirebaseAnalytics
import com.prilenor.app.NWApplication
import com.prilenor.app.http.json.dto.User

/** The logged-in customer as analytics knows them (their account). */
object UserTracker {
    @JvmStatic
    fun setUser(user: User?) {
        try {
            FirebaseAnalytics.getInstance(NWApplication.instance).setUserId(user?.account)
        } catch (e: RuntimeException) {
            logging.AppLogger.warn("UserTracker", "setUser: $e")
        }
    }
}
