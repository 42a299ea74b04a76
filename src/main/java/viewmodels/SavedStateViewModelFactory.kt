package viewmodels

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LegacySavedStateHandleController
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

/**
 * Builds one view model type chosen by variant. The handle comes from the owner's registry when
 * there is one, otherwise from CreationExtras.
 */
class SavedStateViewModelFactory(
    owner: SavedStateRegistryOwner,
    @JvmField val defaultArgs: Bundle?,
    @JvmField val context: Context,
    @JvmField val variant: Int
) : ViewModelProvider.OnRequeryFactory(), ViewModelProvider.Factory {
    @JvmField
    val savedStateRegistry: SavedStateRegistry? = owner.savedStateRegistry
    @JvmField
    val lifecycle: Lifecycle? = owner.lifecycle

    /**
     * canonicalName is null for local and anonymous classes, and it serves as the saved-state key.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) = modelClass.canonicalName?.let { key ->
        val controller = lifecycle?.let { LegacySavedStateHandleController.create(savedStateRegistry!!, it, key, defaultArgs) }
            ?: throw UnsupportedOperationException(
                "AbstractSavedStateViewModelFactory constructed " +
                        "with empty constructor supports only calls to " +
                        "create(modelClass: Class<T>, extras: CreationExtras)."
            )
        val viewModel: T = createViewModel(key, modelClass, controller.handle)
        // Registering the controller under this tag closes it together with the view model.
        viewModel.addCloseable("androidx.lifecycle.savedstate.vm.tag", controller)
        viewModel
    } ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")

    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T = super.create(modelClass, extras)

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val key = extras[ViewModelProvider.VIEW_MODEL_KEY] ?: throw IllegalStateException(
            "VIEW_MODEL_KEY must always " +
                    "be provided by ViewModelProvider"
        )
        // With no registry, the handle is built from the extras and no controller is attached.
        return if (savedStateRegistry != null) {
            val controller = LegacySavedStateHandleController.create(
                savedStateRegistry,
                lifecycle!!, key, defaultArgs
            )
            val viewModel: T = createViewModel(key, modelClass, controller.handle)
            viewModel.addCloseable("androidx.lifecycle.savedstate.vm.tag", controller)
            viewModel
        } else {
            createViewModel(key, modelClass, extras.createSavedStateHandle())
        }
    }

    /**
     * Runs when an existing view model is handed back, re-attaching its handle if needed. It does
     * nothing when there is no registry.
     */
    override fun onRequery(viewModel: ViewModel) {
        savedStateRegistry?.let { registry ->
            LegacySavedStateHandleController.attachHandleIfNeeded(viewModel, registry, lifecycle!!)
        }
    }

    // The variant picks which view model this factory builds
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> createViewModel(key: String, modelClass: Class<T>, handle: SavedStateHandle) =
        when (variant) {
            // Variants 0, 1 and 2 are listed, and any other value builds TopupViewModel. The cast
            // to T is unchecked and ignores modelClass, so a mismatch only surfaces at the caller.
            0 -> BillCallDetailsViewModel(
                RepositoryProvider.provideUsageRepository(context),
                context.applicationContext as Application, handle
            ) as T

            1 -> BillPayViewModel(
                RepositoryProvider.provideUsageRepository(context),
                context.applicationContext as Application, handle
            ) as T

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
