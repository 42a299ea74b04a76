package com.prilenor.app.dto;

import logging.AppLogger;

import vb.a_2;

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
    ChinaRoamingData;

    /**
     * Built once from values() when the class loads, then returned by getEntries without being
     * rebuilt.
     */
    private static final a_2 entries = AppLogger.enumEntries(values());

    public static a_2 getEntries() {
        return entries;
    }
}
