package viewmodels

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.account.MyAccountViewModel
import app.account.PaymentViewModel
import app.account.ServiceRequestViewModel
import app.account.StatusViewModel
import app.account.UserFilesViewModel
import app.bill.BillViewModel
import app.callbacks.UsageViewModel
import app.settings.SettingsViewModel

/**
 * Builds the view model of one screen, chosen by kind, on the app's usage repository:
 * 0 PaymentViewModel (edit personal info), 1 StatusViewModel (contract expiry),
 * 2 UserFilesViewModel (my files), 3 BillViewModel (bills), 4 UsageViewModel (home), 5 MyAccountViewModel,
 * 6 ServiceRequestViewModel (change password), 7 SettingsViewModel.
 */
class ViewModelFactory(private val context: Context, private val kind: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val repository = RepositoryProvider.provideUsageRepository(context)
        val application = context.applicationContext as Application
        return when (kind) {
            0 -> PaymentViewModel(repository, application)
            1 -> StatusViewModel(context, repository)
            2 -> UserFilesViewModel(repository, application)
            3 -> BillViewModel(repository, application)
            4 -> UsageViewModel(context, repository)
            5 -> MyAccountViewModel(context, repository)
            6 -> ServiceRequestViewModel(context, repository)
            7 -> SettingsViewModel(repository, application)
            else -> throw IllegalArgumentException("No view model of kind $kind")
        } as T
    }
}
