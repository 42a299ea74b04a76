/*
 * Declares myvas operations: bulk insert, delete all, a live list, and cleanVasSid.
 */
package com.prilenor.app.v3.data.db;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface VasDao {

    void deleteAll();

    void insertAll(List<VasEntity> vasList);

    Flow<List<VasEntity>> loadVas();

    void cleanVasSid();
}
