/*
 * Room row for the shortcut table. Its selected and sortNo fields decide which rows ShortcutDao's
 * selected queries return and in what order. The name and link accessors pick the plain or
 * e-prefixed field according to NWApplication.isNotEnglish().
 */
package com.prilenor.app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.prilenor.app.NWApplication

@Entity(tableName = "shortcut")
data class ShortcutEntity(
    @PrimaryKey
    val id: String,
    val name: String,
    val ename: String,
    var icon: String?=null,
    var link: String?=null,
    var elink: String?=null,
    val type: String = "native",
    var selected: Boolean = false,
    var sortNo: Int = 0,
) {
    /**
     * This is an exact, case-sensitive match, so "Native" counts as non-native.
     */
    fun nativeType() = "native" == type

    fun nameText() = if (NWApplication.isNotEnglish()) name else ename

    /**
     * Can return null, since link and elink both default to null.
     */
    fun urlLink() = if (NWApplication.isNotEnglish()) link else elink

    override fun toString(): String {
        return "ShortcutEntity(id='$id', name='$name', ename='$ename', icon=$icon, link=$link, elink=$elink, type=$type, selected=$selected, sortNo=$sortNo)"
    }

}
