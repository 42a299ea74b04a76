package com.prilenor.app.dto;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VAS {
    Daypass,
    ChinaNumber,
    CallFiltering,
    SafetyNet,
    ESIM,
    NortonFamilyPremier,
    NortonMobileSecurity,
    NortonSecureVPN,
    NowePLLL,
    ChinaRoamingData,
    // The v3 VAS cards' own items (global eSIM, roaming, 200-minute calls).
    GlobeESim,
    VasRoaming,
    Call200ES;

    /**
     * Built once from values() when the class loads, then returned by getEntries without being
     * rebuilt.
     */
    private static final EnumEntries<VAS> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<VAS> getEntries() {
        return entries;
    }
}
