/*
 * Parses a service-usage row's stored JSON text into one of three summary models with Gson.
 * Nothing here checks the row's service type, so the caller decides which parser fits. A null JSON
 * string gives null, and malformed JSON throws from Gson.
 */
package com.prilenor.app.v3.data.db;

import com.google.gson.Gson;
import com.prilenor.app.v3.model.BillSummary;
import com.prilenor.app.v3.model.RenewSummary;
import com.prilenor.app.v3.model.VoiceSummary;

public final class ServiceUsageEntityKt {
   public static final BillSummary asBillModel(ServiceUsageEntity entity) {
      Object summary = (new Gson()).fromJson(entity.getJsonObject(), BillSummary.class);
      return (BillSummary)summary;
   }

   public static final RenewSummary asRenewalModel(ServiceUsageEntity entity) {
      Object summary = (new Gson()).fromJson(entity.getJsonObject(), RenewSummary.class);
      return (RenewSummary)summary;
   }

   public static final VoiceSummary asVoiceModel(ServiceUsageEntity entity) {
      Object summary = (new Gson()).fromJson(entity.getJsonObject(), VoiceSummary.class);
      return (VoiceSummary)summary;
   }
}
