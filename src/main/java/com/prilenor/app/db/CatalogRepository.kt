package com.prilenor.app.db

import android.content.Context
import androidx.lifecycle.LiveData
import com.prilenor.app.NWApplication
import com.prilenor.app.db.entity.CatalogEntity
import com.prilenor.app.db.entity.ShortcutEntity
import com.prilenor.app.db.entity.SideslipMenuEntity
import com.prilenor.app.http.json.H_JsonTemplate
import com.prilenor.app.http.json.HttpResponse2
import com.prilenor.app.http.json.JsonRequest2
import com.prilenor.app.model.bean.CatalogBean
import com.prilenor.app.model.bean.MenuGroup
import config.DatabaseConfig
import logging.AppLogger
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The drawer's catalog in AppDatabase: its side menu, the home banners and shortcuts, and the
 * home's layout. The server's catalog (/app/catalog/) is loaded into the database once it is open
 * in this process; the customer's choice of home shortcuts (selected, in their order) is kept
 * across loads.
 */
class CatalogRepository private constructor(context: Context) {
    private val executor: Executor = Executors.newSingleThreadExecutor()

    val database: AppDatabase = AppDatabase.getInstance(context, DatabaseConfig(executor) { refresh() })

    val sideMenus: LiveData<List<SideslipMenuEntity>> = database.getSideslipMenuDao().loadSideslipMenus()
    val banners = database.getBannerDao().loadBanners()
    val catalog: LiveData<CatalogEntity> = database.getCatalogDao().loadCatalogInfo()
    val shortcuts = database.getShortcutDao().loadShortcuts()
    val selectedShortcuts = database.getShortcutDao().loadSelectedShortcuts()

    /** Opens the database (its catalog is loaded then, the first time in this process). */
    fun open() = executor.execute { database.openHelper.writableDatabase }

    /** Asks the server for the catalog; its answer replaces the stored one. */
    fun refresh() {
        val url = String.format("https://%s/app/catalog/?devicetype=android&ver=3.6.3&lang=%s",
            common.AppUtils.getHost(), common.AppUtils.langCode())
        JsonRequest2(null).dispatch(url, false, null, object : H_JsonTemplate.ResultCallback<CatalogBean>() {
            override fun onError(response: HttpResponse2?, e: Exception?) {
                AppLogger.warn("CatalogRepository", "catalog: ${response?.code} ${e?.message}")
            }

            override fun onResponse(result: Any?) {
                val bean = result as CatalogBean? ?: return
                executor.execute { store(bean) }
            }
        }, true)
    }

    private fun store(bean: CatalogBean) {
        // Every stored shortcut comes back (in their order); the ones on the home are kept so.
        val chosen = database.getShortcutDao().loadShortcutsAsync().orEmpty().filter { it.selected }.associateBy { it.id }
        val shortcuts = bean.shortcut.map { item ->
            val kept = chosen[item.id]
            when {
                kept != null -> item.copy(selected = true, sortNo = kept.sortNo)
                chosen.isNotEmpty() -> item.copy(selected = false)
                else -> item
            }
        }
        val menus = ArrayList<SideslipMenuEntity>()
        for ((group, items) in listOf(MenuGroup.NATIVE to bean.menu.native, MenuGroup.CONTENT to bean.menu.content,
            MenuGroup.SUPPORT to bean.menu.support)) {
            items.forEach { menus.add(it.copy(id = 0, groupId = group.groupId)) }
        }
        database.runInTransaction {
            database.getCatalogDao().deleteAll()
            database.getCatalogDao().insert(CatalogEntity(bean.ver, bean.shortcutRow ?: 2, bean.bannerSize ?: "",
                bean.bannerSwitchTimeSeconds ?: 0))
            database.getBannerDao().deleteAll()
            database.getBannerDao().insertAll(bean.banner)
            database.getShortcutDao().deleteAll()
            database.getShortcutDao().insertAll(shortcuts)
            database.getSideslipMenuDao().deleteAll()
            database.getSideslipMenuDao().insertAll(menus)
        }
    }

    /** The customer's shortcuts in their new order (sortNo) and choice (selected). */
    fun updateShortcuts(items: List<ShortcutEntity>) = executor.execute { database.getShortcutDao().update(items) }

    /** Takes a shortcut off the home. */
    fun delete(item: ShortcutEntity) = executor.execute { database.getShortcutDao().update(item.copy(selected = false)) }

    companion object {
        @Volatile
        private var instance: CatalogRepository? = null

        /** The repository of the app's database (a new one when the database was replaced). */
        @JvmStatic
        fun get(context: Context): CatalogRepository = synchronized(this) {
            instance?.takeIf { it.database === AppDatabase.INSTANCE }
                ?: CatalogRepository(context.applicationContext).also { instance = it }
        }
    }
}
