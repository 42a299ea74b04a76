/*
 * Room row for the sideslip table describing a menu item. It has a groupId for grouping, plain and
 * e-prefixed names and links, and optional type and nativeId fields.
 */
package com.prilenor.app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.prilenor.app.NWApplication

/**
 * @param id 主键ID
 * @param groupId 分组ID
 * */
@Entity(tableName = "sideslip")
data class SideslipMenuEntity(
    @PrimaryKey val id: Int,
    val name: String,
    val ename: String,
    var link: String?,
    var elink: String?,
    var type: String?,
    var nativeId: String?,
    var groupId: Int,
) {
    /**
     * Returns name when NWApplication.isNotEnglish() is true, otherwise ename.
     */
    fun nameText() = if (NWApplication.isNotEnglish()) name else ename

    /**
     * Returns null when the chosen field, link or elink, is unset, since both are nullable.
     */
    fun urlLink() = if (NWApplication.isNotEnglish()) link else elink

    override fun toString(): String {
        // nativeId is left out of this string, unlike every other field.
        return "SideslipMenuEntity(id=$id, name='$name', ename='$ename', link='$link', elink='$elink', type=$type, groupId=$groupId)"
    }

}
