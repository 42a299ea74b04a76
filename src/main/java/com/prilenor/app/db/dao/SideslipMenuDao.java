/*
 * Declares bulk insert, clear-all and two observable reads of sideslip menu entries, one filtered
 * by groupId.
 */
package com.prilenor.app.db.dao;

import androidx.lifecycle.LiveData;

import com.prilenor.app.db.entity.SideslipMenuEntity;

import java.util.List;

public interface SideslipMenuDao {

    void insertAll(List<SideslipMenuEntity> sideslipMenuEntities);

    void deleteAll();

    LiveData<List<SideslipMenuEntity>> loadSideslipMenus();

    LiveData<List<SideslipMenuEntity>> loadSideslipMenus(int groupId);
}
