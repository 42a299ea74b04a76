package app.account

import com.prilenor.app.NWApplication
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.x0_2
import app.dispatch.ImageRequest
import com.prilenor.app.v3.ui.account.MyFileFragment

/** Background task of [MyFileFragment]; [variant] selects which one runs. */
class MyFileCoroutine(
    private val fragment: MyFileFragment,
    private val variant: Int,
) {
    /**
     * Both branches reload files; the else branch also refreshes the text first.
     */
    suspend fun invoke() {
        when (variant) {
            0 -> {
                (fragment.viewModel.value as UserFilesViewModel).loadUserFiles()
            }

            else -> {
                // The !! throws if the binding is already cleared, before the text is set or files
                // are reloaded.
                val binding: x0_2 = fragment.binding!!
                ((binding.M as ImageRequest).textView as AppCompatTextView).text =
                    NWApplication.instance.customerPhone
                (fragment.viewModel.value as UserFilesViewModel).loadUserFiles()
            }
        }
    }
}
