/*
 * Enumerates seven item types; getEntries returns a list that is built once from values() and then
 * cached.
 */
package com.prilenor.app.v3.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TypeItem {
  PLAN,
  PLAN_EXTEND,
  VOICE,
  LOCAL_DATA,
  CHINA_DATA,
  DAYPASS,
  MY_FILE;

  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
  public static EnumEntries getEntries() {
    return ENTRIES;
  }
}
