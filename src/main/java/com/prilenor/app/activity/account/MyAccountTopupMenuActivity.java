/*
 * Menu for choosing a top-up type. The local button clears MyAccountTopupActivity.dokiMode before
 * opening that screen, so it loads account plans instead of the number spinner. The China button
 * opens MyAccountChinaRoamingTopupActivity with an Intent that carries no extras.
 */
package com.prilenor.app.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prilenor.app.R;
import com.prilenor.app.activity.GenericActivity;

public class MyAccountTopupMenuActivity extends GenericActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Built on every click but used only by the China branch, which sends it without extras.
        Intent intent = new Intent();
        switch (id) {
            case R.id.btn_back_left_arrow: {
                onBackPressed();
            } break;

            case R.id.hk_topup_btn: {
                // Must be set before openScreen, because MyAccountTopupActivity reads this static
                // flag in onResume to pick its mode.
                MyAccountTopupActivity.dokiMode = false;
                openScreen(MyAccountTopupActivity.class);
            } break;

            case R.id.china_topup_btn: {
                openScreenWithIntent(MyAccountChinaRoamingTopupActivity.class, intent);
            } break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.nw_myaccount_check_topup);

        TextView barTitle = (TextView) findViewById(R.id.txt_navigation_title);
        barTitle.setText(getString(R.string.nw_home_name_item_myaccount));

        TextView tabTitle = (TextView) findViewById(R.id.txt_tab_menu_title);
        tabTitle.setText(getString(R.string.nw_account_topup));

        findViewById(R.id.hk_topup_btn).setOnClickListener(this);
        findViewById(R.id.china_topup_btn).setOnClickListener(this);
        findViewById(R.id.btn_back_left_arrow).setOnClickListener(this);
    }

    @Override
    public final String getPageTitle() {
        return getString(R.string.nw_home_name_item_myaccount) + "-"
                + getString(R.string.nw_account_topup);
    }
}
