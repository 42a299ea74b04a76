/*
 * Builds one of four bill or top-up view models, chosen by variant, and gives each the usage
 * repository from RepositoryProvider, the application context and a SavedStateHandle. The create
 * overloads that take no handle defer to AbstractSavedStateViewModelFactory, which supplies the
 * handle and calls the keyed create, and that forwards to createViewModel.
 */
package viewmodels

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import app.bill.BillCallDetailsViewModel
import app.bill.BillPayViewModel
import app.bill.BillUsageViewModel
import app.topup.TopupViewModel
import kotlin.reflect.KClass

class SavedStateViewModelFactory(
    owner: SavedStateRegistryOwner,
    @JvmField val defaultArgs: Bundle?,
    @JvmField val context: Context,
    @JvmField val variant: Int
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    /**
     * Both are read once from owner when the factory is built.
     */
    @JvmField
    val savedStateRegistry: SavedStateRegistry? = owner.savedStateRegistry
    @JvmField
    val lifecycle: Lifecycle? = owner.lifecycle

    /**
     * The handle comes from the owner's registry through the library's saved-state controller,
     * which is closed together with the view model.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = super.create(modelClass)

    /**
     * These overloads reach the keyed create below through the base class.
     */
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T = super.create(modelClass, extras)

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = super.create(modelClass, extras)

    /**
     * The base class calls this with a key and a handle it has already made, and the key plays no
     * part in which view model is built.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        createViewModel(key, modelClass, handle)

    /** Re-attaches the handle of a view model that is handed back. */
    override fun onRequery(viewModel: ViewModel) = super.onRequery(viewModel)

    // The variant picks which view model this factory builds
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> createViewModel(key: String, modelClass: Class<T>, handle: SavedStateHandle) =
        when (variant) {
            // Each branch casts unchecked to T, so modelClass is never compared with variant, and
            // a mismatch shows up only where the caller uses the result.
            0 -> BillCallDetailsViewModel(
                RepositoryProvider.provideUsageRepository(context),
                context.applicationContext as Application, handle
            ) as T

            1 -> BillPayViewModel(
                RepositoryProvider.provideUsageRepository(context),
                context.applicationContext as Application, handle
            ) as T

            // Any variant other than 0, 1 or 2, negative ones included, falls through to
            // TopupViewModel.
            2 -> BillUsageViewModel(
                RepositoryProvider.provideUsageRepository(context),
                context.applicationContext as Application, handle
            ) as T

            else -> TopupViewModel(
                RepositoryProvider.provideUsageRepository(context),
                context.applicationContext as Application, handle
            ) as T
        }
}
