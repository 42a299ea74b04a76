/*
 * Builds the drawer's view models around the Application; callers get the factory through the
 * companion's create, which takes any context and uses its application context.
 */
package factory

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodel.HomeViewModel
import viewmodel.MainViewModel

/** Makes the drawer's view models (MainViewModel, HomeViewModel) for the app. */
class ViewModelFactory private constructor(private val application: Application) : ViewModelProvider.Factory {
    /**
     * Each branch builds exactly the class it matched, so the unchecked cast holds; any other
     * class throws IllegalArgumentException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        MainViewModel::class.java -> MainViewModel(application) as T
        HomeViewModel::class.java -> HomeViewModel(application) as T
        else -> throw IllegalArgumentException("No view model ${modelClass.name}")
    }

    companion object {
        /**
         * Lets Java callers such as FragmentUtils write ViewModelFactory.create(activity) without
         * going through Companion.
         */
        @JvmStatic
        fun create(context: Context): ViewModelProvider.Factory =
            ViewModelFactory(context.applicationContext as Application)
    }
}
