/*
 * Starts a user-files load for MyFileFragment: variant 0 only loads, and every other variant first
 * writes the application's customer phone into the service-number view and then loads.
 */
package app.account

import com.prilenor.app.NWApplication
import com.prilenor.app.databinding.FragmentMyfileV3Binding
import com.prilenor.app.v3.ui.account.MyFileFragment

/** Background task of [MyFileFragment]; [variant] selects which one runs. */
class MyFileCoroutine(
    private val fragment: MyFileFragment,
    private val variant: Int,
) {
    suspend fun invoke() {
        when (variant) {
            0 -> {
                (fragment.viewModel.value as UserFilesViewModel).loadUserFiles()
            }

            else -> {
                // The !! throws if the binding is null, so this branch must run while the
                // fragment's view exists.
                val binding: FragmentMyfileV3Binding = fragment.binding!!
                binding.viewServiceNumber.text.text =
                    NWApplication.instance.customerPhone
                (fragment.viewModel.value as UserFilesViewModel).loadUserFiles()
            }
        }
    }
}
