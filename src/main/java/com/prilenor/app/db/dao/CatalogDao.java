/*
 * Catalog table access: insert-or-replace by version, an observable single-row read, and
 * delete-all.
 */
package com.prilenor.app.db.dao;

import androidx.lifecycle.LiveData;

import com.prilenor.app.db.entity.CatalogEntity;

public interface CatalogDao {

    void insert(CatalogEntity catalogEntity);

    LiveData<CatalogEntity> loadCatalogInfo();

    void deleteAll();
}
