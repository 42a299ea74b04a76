package com.prilenor.app.v3.model;

import app.logging.AppLogger;

import app.enums.EnumEntries;

public enum TypeItem {
  PLAN,
  PLAN_EXTEND,
  VOICE,
  LOCAL_DATA,
  CHINA_DATA,
  DAYPASS,
  MY_FILE;

  /**
   * Built once from values(), so its order follows the declaration order.
   */
  private static final EnumEntries ENTRIES = AppLogger.entriesOf(values());
  public static EnumEntries getEntries() {
    return ENTRIES;
  }
}
