/*
 * Menu for choosing unbilled usage. The local and China roaming buttons each open their usage
 * screen with no extras, and a third button goes back.
 */
package com.prilenor.app.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prilenor.app.R;
import com.prilenor.app.activity.GenericActivity;

public class MyAccountUnbilledUsageActivity extends GenericActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Each case handles one of the three buttons wired in onCreate; any other id does nothing.
        switch (id) {
            case R.id.btn_back_left_arrow: {
                onBackPressed();
            } break;

            case R.id.hk_usage_btn: {
                openScreen(MyAccountLocalUnbilledUsageActivity.class);
            } break;

            case R.id.china_usage_btn: {
                openScreen(MyAccountChinaRoamingUnbilledActivity.class);
            } break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.nw_myaccount_unbilled_usage);

        TextView barTitle = (TextView) findViewById(R.id.txt_navigation_title);
        barTitle.setText(getString(R.string.nw_home_name_item_myaccount));

        TextView tabTitle = (TextView) findViewById(R.id.txt_tab_menu_title);
        // getPageTitle joins the account item name and this same string with a hyphen, so the tab
        // title and page title match.
        tabTitle.setText(getString(R.string.nw_account_charge));

        findViewById(R.id.hk_usage_btn).setOnClickListener(this);
        findViewById(R.id.china_usage_btn).setOnClickListener(this);
        findViewById(R.id.btn_back_left_arrow).setOnClickListener(this);
    }

    @Override
    public final String getPageTitle() {
        return getString(R.string.nw_home_name_item_myaccount) + "-"
                + getString(R.string.nw_account_charge);
    }
}
