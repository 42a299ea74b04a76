/*
 * Converts usage DTOs into Room entities, each stamped with the caller's langId. The data-usage
 * mapper copies fields one by one under a type the caller gives. The voice, bill and renewal
 * mappers each store a fixed type tag together with the summary serialized as JSON.
 */
package com.prilenor.app.v3.model;

import com.google.gson.Gson;
import com.prilenor.app.v3.data.db.DataUsageEntity;
import com.prilenor.app.v3.data.db.ServiceUsageEntity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mappers from usage DTOs to Room entities. The summary variants store the whole summary object as JSON.
 */
public final class UsageBeanKt {
  /**
   * The arguments must follow DataUsageEntity's parameter order: remarks come last, after langId.
   */
  public static final DataUsageEntity asEntity(final DataUsage $this$asEntity, final String type,
      final int langId) {
    // A null receiver or a null type throws at once, before any entity is built.
    Intrinsics.checkNotNullParameter($this$asEntity, "<this>");
    Intrinsics.checkNotNullParameter(type, "type");
    return new DataUsageEntity(type, $this$asEntity.getDataConsumption(), $this$asEntity.getDataEntitlement(), $this$asEntity.getDataTopup(), $this$asEntity.getLastUpdateTime(), langId, $this$asEntity.getDataRemarks());
  }

  public static final ServiceUsageEntity asEntity(final VoiceSummary $this$asEntity, final int langId) {
    Intrinsics.checkNotNullParameter($this$asEntity, "<this>");
    // A new Gson is made on each call, and the JSON holds whatever fields Gson finds on the
    // summary object.
    final String json = new Gson().toJson(((Object) $this$asEntity));
    Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
    // The "voice" tag separates this row from the "bill" and "renewal" rows that the other two
    // mappers build.
    return new ServiceUsageEntity("voice", json, langId);
  }

  public static final ServiceUsageEntity asEntity(final BillSummary $this$asEntity, final int langId) {
    Intrinsics.checkNotNullParameter($this$asEntity, "<this>");
    final String json = new Gson().toJson(((Object) $this$asEntity));
    Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
    return new ServiceUsageEntity("bill", json, langId);
  }

  public static final ServiceUsageEntity asEntity(final RenewSummary $this$asEntity, final int langId) {
    Intrinsics.checkNotNullParameter($this$asEntity, "<this>");
    final String json = new Gson().toJson(((Object) $this$asEntity));
    Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
    return new ServiceUsageEntity("renewal", json, langId);
  }
}
