/*
 * Handles a tap on a call log row by returning that row's map to the calling screen under the
 * "CALL_LOG" extra with RESULT_OK (-1), then finishing CallLogActivity.
 */
package com.prilenor.app.activity.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

public final class CallLogItemClickListener implements AdapterView.OnItemClickListener {
    public final CallLogActivity callLogActivity;

    public CallLogItemClickListener(CallLogActivity callLogActivity) {
        this.callLogActivity = callLogActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Intent intent = new Intent();
        // Position i indexes the list the adapter currently shows, so showingFiltered has to match
        // that list, and each map must be Serializable or the cast fails.
        if (this.callLogActivity.showingFiltered) {
            intent.putExtra("CALL_LOG", (Serializable) this.callLogActivity.filteredItems.get(i));
        } else {
            intent.putExtra("CALL_LOG", (Serializable) this.callLogActivity.allItems.get(i));
        }
        this.callLogActivity.setResult(-1, intent);
        this.callLogActivity.finish();
    }
}
