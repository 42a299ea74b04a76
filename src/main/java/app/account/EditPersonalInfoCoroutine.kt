/*
 * Runs one suspend action for the personal-info edit screen, picked by an integer fixed at
 * construction. Variants 0 to 2 call payBill with different pairs of view-model fields, 3 calls
 * payAmount, 4 hands off to the fragment's saveInfo, and any other value collects the view model's
 * state. Every branch reads the fragment's view model when invoke runs, so it sees the values
 * current at that moment.
 */
package app.account

import com.prilenor.app.v3.ui.account.EditPersonalInfoFragment
import kotlinx.coroutines.flow.collectLatest

/** Background task of [EditPersonalInfoFragment]; [variant] selects which one runs. */
class EditPersonalInfoCoroutine(
    private val fragment: EditPersonalInfoFragment,
    private val variant: Int,
) {
    suspend fun invoke() {
        when (variant) {
            0 -> {
                val viewModel = fragment.viewModel
                viewModel.payBill(fragment.viewModel.message, fragment.viewModel.selectedIndex)
            }

            1 -> {
                val viewModel = fragment.viewModel
                // Unlike variants 0 and 2, the first argument is the profile email rather than
                // message.
                viewModel.payBill(fragment.viewModel.app.personal.email, fragment.viewModel.messageRes)
            }

            2 -> {
                val viewModel = fragment.viewModel
                viewModel.payBill(fragment.viewModel.message, fragment.viewModel.messageRes)
            }

            3 -> {
                val viewModel = fragment.viewModel
                viewModel.payAmount(fragment.viewModel.methodIndex)
            }

            4 -> {
                fragment.saveInfo()
            }

            else -> {
                // collectLatest cancels the handler's unfinished run whenever a new value arrives,
                // so only the newest state is handled to the end.
                fragment.viewModel.state.collectLatest(
                    EditInfoSaveCoroutine(
                        fragment,
                        null,
                        0,
                    ) as suspend (Any?) -> Unit,
                )
            }
        }
    }
}
