/*
 * Shows the PDF screen layout, with its title taken from the intent's "param1" extra and a back
 * arrow that triggers normal back navigation. The screen name is fixed as the my-account label, a
 * hyphen, and the number label.
 */
package com.prilenor.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prilenor.app.R;

public final class ShowPdfActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_show_pdf);

        TextView textView = findViewById(R.id.txt_navigation_title);
        Intent intent = getIntent();
        // A missing intent or extra sets a null title, which the TextView shows as empty.
        textView.setText(intent != null ? intent.getStringExtra("param1") : null);
        findViewById(R.id.btn_back_left_arrow).setOnClickListener(this);
    }

    @Override
    public final String getScreenName() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getString(R.string.nw_home_name_item_myaccount));
        stringBuilder.append("-");
        stringBuilder.append(getString(R.string.nw_account_chinanumber));
        return stringBuilder.toString();
    }

    @Override
    public void onClick(View view) {
        // Boxing the id lets a null view pass through without a call; clicks on any other view are
        // ignored.
        Integer integer = view != null ? view.getId() : null;
        if (integer != null && integer == R.id.btn_back_left_arrow) {
            onBackPressed();
        }
    }
}
