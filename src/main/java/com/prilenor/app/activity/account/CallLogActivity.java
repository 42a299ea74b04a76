package com.prilenor.app.activity.account;

import com.prilenor.app.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Call-log picker of the 86Easy VAS page (the page's "openCallHistory" action only shows a notice
 * in this version, so nothing starts it). A tapped row (CallLogItemClickListener) is returned to
 * the caller under "CALL_LOG", taken from filteredItems while showingFiltered, else from allItems;
 * each item is a Map with the keys "name", "address", "date" and "type" (CallLogAdapter).
 */
public class CallLogActivity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;
    public boolean showingFiltered;
    public final List filteredItems = new ArrayList();
    public final List allItems = new ArrayList();
}
