/*
 * Holds one catalog result: status, version, optional banner and shortcut layout settings, the
 * banner and shortcut entity lists, and a MenuBean.
 */
package com.prilenor.app.model.bean

import com.prilenor.app.db.entity.BannerEntity
import com.prilenor.app.db.entity.ShortcutEntity

data class CatalogBean(
    val status: String,
    val ver: Int,
    val shortcutRow: Int?,
    val bannerSize: String?,
    val bannerSwitchTimeSeconds: Int?,
    val banner: ArrayList<BannerEntity>,
    val shortcut: ArrayList<ShortcutEntity>,
    val menu: MenuBean) {
}
