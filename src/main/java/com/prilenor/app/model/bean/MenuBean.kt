/*
 * Holds side menu entries split into three SideslipMenuEntity lists: native, content and support.
 */
package com.prilenor.app.model.bean

import com.prilenor.app.db.entity.SideslipMenuEntity

data class MenuBean (
    val native: ArrayList<SideslipMenuEntity>,
    val content: ArrayList<SideslipMenuEntity>,
    val support: ArrayList<SideslipMenuEntity>)
