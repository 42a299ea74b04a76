/*
 * Declares service_usage operations: bulk insert, delete everything or one language, and a live
 * list for one language.
 */
package com.prilenor.app.v3.data.db;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface ServiceUsageDao {

    void deleteAll();

    void insertAll(List<ServiceUsageEntity> models);

    Flow<List<ServiceUsageEntity>> loadAll(int lang);

    void deleteAll(int lang);
}
