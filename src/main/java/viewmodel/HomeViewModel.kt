package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.prilenor.app.db.CatalogRepository

/** The drawer home's view model: banners, shortcuts and the home's layout from the catalog database. */
class HomeViewModel(application: Application) : AndroidViewModel(application) {
    val repository = CatalogRepository.get(application)

    val banners = repository.banners
    val catalog = repository.catalog
    val shortcuts = repository.shortcuts
    val selectedShortcuts = repository.selectedShortcuts

    /** Rows of shortcuts the home shows, from the catalog. */
    val shortcutRow = MutableLiveData<Int>()
}
