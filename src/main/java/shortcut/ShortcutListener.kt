package shortcut

import com.prilenor.app.db.entity.BannerEntity
import com.prilenor.app.db.entity.ShortcutEntity

/**
 * A screen with a shortcut grid (ShortcutAdapter). The grid reports taps (onItemClick; in delete
 * mode isDelete) and the customer's new choice or order of shortcuts (updateShortcuts); screens
 * answer under the names they use (onShortcutClick, onShortcutsChanged), so each has a default.
 */
interface ShortcutListener {
    fun onItemClick(item: ShortcutEntity, isDelete: Boolean) = onShortcutClick(item, isDelete)

    fun onShortcutClick(shortcut: ShortcutEntity, isRefresh: Boolean) {}

    fun updateShortcuts(items: List<ShortcutEntity>) = onShortcutsChanged(items.toMutableList())

    fun onShortcutsChanged(shortcuts: MutableList<ShortcutEntity>?) {}

    /** The grid shows a new list. */
    fun onListRefreshed() {}

    fun onBannerClick(item: BannerEntity) {}
}

/** A screen whose grid ends with the "add shortcut" tile. */
interface AddShortcutListener {
    fun onAddShortcutClick()
}
