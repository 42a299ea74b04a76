/*
 * Declares the operations on data_usage rows. They insert a list of rows, delete every row or one
 * language's rows, and give a live list for one language. Two are suspend calls: a count per
 * language and the non-local rows.
 */
package com.prilenor.app.v3.data.db;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

public interface DataUsageDao {

    void deleteAll();

    void insertAll(List<DataUsageEntity> models);

    Flow<List<DataUsageEntity>> loadAll(int lang);

    Object getNonLocalData(Continuation<? super List<DataUsageEntity>> continuation);

    Object getAllCount(int lang, Continuation<? super Integer> continuation);

    void deleteAll(int lang);
}
