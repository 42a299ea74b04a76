/*
 * Converts a stored data-usage row into the DataUsage model, keeping five text fields and dropping
 * type and lang.
 */
package com.prilenor.app.v3.data.db;

import com.prilenor.app.v3.model.DataUsage;

public final class DataUsageEntityKt {
   public static final DataUsage asModel(DataUsageEntity entity) {
      return new DataUsage(entity.getDataConsumption(), entity.getDataEntitlement(), entity.getDataTopup(), entity.getLastUpdateTime(), entity.getDataRemarks());
   }
}
