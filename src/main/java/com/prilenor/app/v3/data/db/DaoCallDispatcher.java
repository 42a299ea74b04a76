package com.prilenor.app.v3.data.db;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

// Shared lambda for the DAO implementations: kind selects the call, argument is passed on to it.
public final class DaoCallDispatcher implements Function1 {
  public final int kind;

  public final int argument;

  /**
   * Parameters are (argument, kind). Swapping them silently selects a different query.
   */
  public DaoCallDispatcher(final int argument, final int kind) {
    this.kind = kind;
    this.argument = argument;
  }

  @Override
  public final Object invoke(final Object obj) {
    // Kinds 0–2 go to DataUsageDao_Impl and 3–4 to ServiceUsageDao_Impl, with obj as the
    // connection. Any other kind ends in an exception.
    switch (kind) {
      case 0:
        return DataUsageDao_Impl.executeCountDataUsageByLang(argument, (SQLiteConnection) obj);
      case 1:
        return DataUsageDao_Impl.executeDeleteDataUsageByLang(argument, (SQLiteConnection) obj);
      case 2:
        return DataUsageDao_Impl.executeLoadDataUsageByLang(argument, (SQLiteConnection) obj);
      case 3:
        return ServiceUsageDao_Impl.executeDeleteServiceUsageByLang(argument, (SQLiteConnection) obj);
      case 4:
        return ServiceUsageDao_Impl.executeLoadServiceUsageByLang(argument, (SQLiteConnection) obj);
      default:
        ((Integer) obj).intValue();
        throw new IndexOutOfBoundsException(
            "Collection doesn't contain element at index " + argument + ".");
    }
  }
}
