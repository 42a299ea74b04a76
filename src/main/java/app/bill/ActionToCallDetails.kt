package app.bill

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.prilenor.app.R
import com.prilenor.app.http.json.dto.StatSummaryDtailsList
import java.io.Serializable

/**
 * A data class that implements the navigation directions interface.
 * This class defines the actions and arguments required for navigating
 * to the call details screen.
 *
 * @property msgContent A string containing the message content.
 * @property billItem An instance of StatSummaryDtailsList representing the bill item.
 */
data class ActionToCallDetails(
    val msgContent: String,                // Message content.
    val billItem: StatSummaryDtailsList    // Bill item details.
) : NavDirections {

    /**
     * Returns the action ID for navigation.
     *
     * @return The action ID.
     */
    override val actionId: Int get() = R.id.action_to_call_details

    /**
     * Returns a Bundle with the arguments needed for this action.
     *
     * @return A Bundle containing the arguments.
     */
    override val arguments: Bundle get() {
        // The keys "msgContent" and "billItem" are the names the destination reads.
        // BillCallDetailsViewModel fetches "billItem", so renaming either side breaks the other.
        val result = Bundle()

        // Put the message content into the Bundle.
        result.putString("msgContent", this.msgContent)

        // Put the bill item into the Bundle based on its type.
        with(result) {
            // Parcelable is checked first, so a type implementing both interfaces is stored as
            // Parcelable. If it implements neither, reading arguments throws when the navigation
            // arguments are built, not at compile time.
            if (Parcelable::class.java.isAssignableFrom(StatSummaryDtailsList::class.java)) {
                // If the bill item is Parcelable, store it directly.
                putParcelable("billItem", this@ActionToCallDetails.billItem as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(StatSummaryDtailsList::class.java)) {
                // If the bill item is Serializable, store it directly.
                putSerializable("billItem", this@ActionToCallDetails.billItem as Serializable)
            } else {
                // Throw an exception if the bill item cannot be serialized.
                throw UnsupportedOperationException(
                    "${StatSummaryDtailsList::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }

        // Every call builds a new Bundle, so callers never share argument state.
        return result // Return the Bundle with all arguments.
    }
}
