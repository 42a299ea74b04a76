/*
 * Maps a stored VAS row to a display model. Only rows with status "1" and one of three known names
 * produce a VasModel; every other row yields null.
 */
package com.prilenor.app.v3.data.db;

import com.prilenor.app.R;
import com.prilenor.app.dto.VAS;
import com.prilenor.app.v3.model.VasModel;

import kotlin.jvm.internal.Intrinsics;

public final class VasEntityKt {
  public static final VasModel asModelByStatus(final VasEntity $this$asModelByStatus) {
    Intrinsics.checkNotNullParameter($this$asModelByStatus, "<this>");
    // areEqual accepts a null status, which yields null here rather than throwing.
    return Intrinsics.areEqual($this$asModelByStatus.getStatus(), "1") ? asModelByName($this$asModelByStatus.getName(), $this$asModelByStatus.getSid()) : null;
  }

  private static final VasModel asModelByName(final String $this$asModelByName, final String sid) {
    final String name = $this$asModelByName;
    // Switches on the name's hash code, then equals confirms the match, because different strings
    // can share a hash. Any other name falls through to null.
    switch (name.hashCode()) {
      case 892463435:
        {
          if (name.equals("SafetyNet")) {
            return new VasModel(R.string.safetynet_name, R.drawable.ic_largeicon_wifi, VAS.SafetyNet, sid, false);
          }
        };
        break;
      case 1065207648:
        {
          if ($this$asModelByName.equals("ChinaNumber")) {
            // Unlike the other two entries, this model gets a null sid instead of the stored one.
            return new VasModel(R.string.nw_account_chinanumber, R.drawable.ic_largeicon_chinamobile, VAS.ChinaNumber, null, false);
          }
        };
        break;
      case 2029721740:
        {
          if (name.equals("CallFiltering")) {
            return new VasModel(R.string.vas_call_filter_service, R.drawable.ic_largeicon_phonecontact, VAS.CallFiltering, sid, false);
          }
        };
        break;
    }
    return null;
  }
}
