/*
 * Builds the shared top bar for all variants: title, back and home buttons, phone-number row and
 * remaining-credit display, styled through AppVariantUtil according to the "appVariant"
 * preference. onCreate finishes at once if no variant is stored; otherwise it registers the
 * activity with the singleton manager, and onDestroy removes it. Back and phone-row clicks are
 * handled locally, while every other click, including home and the remaining-credit row, goes to
 * responseButtonEvent. updateCredit reads "credit" from the same preferences file and can be
 * called again to refresh the display.
 */
package com.obmemex.sdk86easy.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obmemex.sdk86easy.R;
import com.obmemex.sdk86easy.Smartline86EasyManager;
import com.obmemex.sdk86easy.activity.components.AppVariantUtil;
import com.obmemex.sdk86easy.activity.components.ClipboardSelectionDialog;
import com.obmemex.sdk86easy.activity.components.SizeUtils;

public class BaseTopBarActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance and subclass; CallActivity assigns it in
     * attachBaseContext, before onCreate runs here.
     */
    protected static Smartline86EasyManager m86Manager;

    /**
     * Groups the digits as 2-3-4-rest, for example "85212345678" becomes "85-212-3456-78"; the
     * input needs at least 9 characters or substring throws.
     */
    private String formatUserNumber(String num) {
        String g1 = num.substring(0, 2);
        String g2 = num.substring(2, 5);
        String g3 = num.substring(5, 9);
        String g4 = num.substring(9);

        return g1 + "-" + g2 + "-" + g3 + "-" + g4;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.navBackBtn) {
            onBackPressed();
        } else if (id == R.id.userPhoneNumGroup2) {
            // Tapping the phone-number row opens the clipboard selection dialog.
            final ClipboardSelectionDialog clipboardSelectionDialog = new ClipboardSelectionDialog(this);
            clipboardSelectionDialog.show();
        } else {
            // The home button, the remaining-credit row and any other view using this listener
            // fall through to the manager by view id.
            m86Manager.responseButtonEvent(id);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
//Set status bar color
        int color=AppVariantUtil.getStatusBarColor();
        // getStatusBarColor returns a colour resource id, which is resolved here.
        window.setStatusBarColor(getResources().getColor(color, null));
        setContentView(R.layout.activity_fragment_holder);
        // Zero animation ids suppress the enter transition.
        overridePendingTransition(0, 0);

        SharedPreferences pref = getSharedPreferences("86EasyPreferences", Context.MODE_PRIVATE);
        String variant = pref.getString("appVariant", "");
        // With no stored variant the activity closes right after the layout is set, so the rest of
        // onCreate, including addActivity, is skipped.
        if (TextUtils.isEmpty(variant)) {
            finish();
            return;
        }

        // On API 35 and newer, ll_bg fits the system windows and takes the status-bar colour, so
        // the area behind the status bar is painted too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
        {
            View llBg = this.findViewById(R.id.ll_bg);
            llBg.setFitsSystemWindows(true);
            llBg.setBackgroundColor(getResources().getColor(AppVariantUtil.getStatusBarColor(), null));
        }

        m86Manager = Smartline86EasyManager.getInstance();
        m86Manager.addActivity(this);

        TextView appTitle = (TextView) findViewById(R.id.appTitle);
        appTitle.setTextColor(getResources().getColor(AppVariantUtil.getAppTitleTextColor(), null));
        appTitle.setText(AppVariantUtil.getAppTitleText());

        ((ImageView) this.findViewById(R.id.iv_phone_num)).setImageResource(AppVariantUtil.getImageResourceId(R.drawable.mobile_csl));
        ((ImageView) this.findViewById(R.id.iv_copy)).setImageResource(AppVariantUtil.getImageResourceId(R.drawable.copy_csl));

        LinearLayout layout = (LinearLayout) this.findViewById(R.id.ll_phone_num);
        // The cast assumes the row's background is a GradientDrawable; setColor recolours its
        // shape while keeping its outline.
        GradientDrawable drawable = (GradientDrawable) layout.getBackground();
        drawable.setColor(layout.getResources().getColor(AppVariantUtil.getPhoneNumBackgroundColor(), null));

        TextView userPhoneNum = (TextView) findViewById(R.id.userPhoneNum2);
        userPhoneNum.setTextColor(getResources().getColor(AppVariantUtil.getPhoneNumTextColor(), null));

        // Sets the credit number and icon before the two labels are coloured below.
        updateCredit();
        TextView tvRemainingTips = (TextView) findViewById(R.id.tv_remaining_tips);
        tvRemainingTips.setTextColor(getResources().getColor(AppVariantUtil.getRemainingTextColor(), null));

        TextView tvRemaining = (TextView) findViewById(R.id.tv_remaining);
        tvRemaining.setTextColor(getResources().getColor(AppVariantUtil.getRemainingTextColor(), null));

        // Converts screen width from pixels to dp; on a 360dp-wide screen, for example, the phone
        // icon and the remaining-credit label are hidden to save room.
        int w = SizeUtils.px2dp(this, SizeUtils.getScreenWidth(this)+(float)0);
        if (w < 375) {
            final ImageView ivPhoneNum = ((ImageView) this.findViewById(R.id.iv_phone_num));
            ivPhoneNum.setVisibility(View.GONE);
            tvRemainingTips.setVisibility(View.GONE);
        }

        LinearLayout llPhoneNum = (LinearLayout) this.findViewById(R.id.userPhoneNumGroup2);
        llPhoneNum.setOnClickListener(this);
        View llRemaining = this.findViewById(R.id.ll_remaining);
        llRemaining.setOnClickListener(this);

        ImageButton backBtn = (ImageButton) this.findViewById(R.id.navBackBtn);
        backBtn.setImageResource(AppVariantUtil.getImageResourceId(R.drawable.icon_back_csl));
        backBtn.setOnClickListener(this);

        ImageButton homeBtn = (ImageButton) findViewById(R.id.navOptionBtn);
        homeBtn.setImageResource(AppVariantUtil.getImageResourceId(R.drawable.icon_home_csl));
        homeBtn.setOnClickListener(this);

        String userPhoneNumStr = m86Manager.getUserId(this);
        // The number is formatted and written to both phone-number views only when an id exists;
        // otherwise they keep their layout text.
        if (!TextUtils.isEmpty(userPhoneNumStr)) {
            String numStr = formatUserNumber(userPhoneNumStr);
            userPhoneNum.setText(numStr);
            TextView tv = (TextView) findViewById(R.id.userPhoneNum);
            tv.setText(numStr);
        }

        ImageView appLogo = (ImageView) this.findViewById(R.id.appLogo);
        ConstraintLayout navBar = (ConstraintLayout) this.findViewById(R.id.navBar);
        appTitle.setVisibility(View.VISIBLE);
        appLogo.setVisibility(View.GONE);

        // clubsim and cspp only remove the button padding; 1010 and csl also add margins, enlarge
        // the title and anchor it to the back button.
        switch (variant) {
            case "clubsim":
            case "cspp":
                backBtn.setPadding(0, 0, 0, 0);
                homeBtn.setPadding(0, 0, 0, 0);
                break;
            case "1010":
            case "csl":
                backBtn.setPadding(0, 0, 0, 0);
                ConstraintLayout.LayoutParams backBtnLp = (ConstraintLayout.LayoutParams) backBtn.getLayoutParams();
                backBtnLp.setMarginStart(SizeUtils.dp2px(this, 29f));
                appTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
                // Anchor the title after the back button
                ConstraintLayout.LayoutParams appTitleLp = (ConstraintLayout.LayoutParams) appTitle.getLayoutParams();
                // Setting -1 clears the start and end constraints, so only startToEnd places the
                // title just after the back button.
                appTitleLp.startToStart = -1;
                appTitleLp.endToEnd = -1;
                appTitleLp.startToEnd = R.id.navBackBtn;
                int homeBtnPadding = SizeUtils.dp2px(this, 9f);
                homeBtn.setPadding(homeBtnPadding, homeBtnPadding, homeBtnPadding, homeBtnPadding);
                ConstraintLayout.LayoutParams homeBtnLp = (ConstraintLayout.LayoutParams) homeBtn.getLayoutParams();
                homeBtnLp.setMarginEnd(SizeUtils.dp2px(this, 20f));
                break;
            default:
                break;
        }

        navBar.setBackgroundColor(this.getResources().getColor(AppVariantUtil.getNavBarColor(), null));
        llPhoneNum.setBackgroundColor(this.getResources().getColor(AppVariantUtil.getUserGroupBarColor(), null));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (m86Manager != null) {
            m86Manager.removeActivity(this);
        }
    }

    /**
     * A credit of 10 or less, including the default 0 when nothing is stored, shows the alert
     * icon; 11 or more shows the normal one.
     */
    public void updateCredit() {
        SharedPreferences pref = getSharedPreferences("86EasyPreferences", Context.MODE_PRIVATE);
        int remainingNum = pref.getInt("credit", 0);
        TextView tvRemaining = (TextView) this.findViewById(R.id.tv_remaining);
        tvRemaining.setText(String.valueOf(remainingNum));

        ((ImageView) this.findViewById(R.id.iv_remaining)).setImageResource(AppVariantUtil.getImageResourceId(
            remainingNum <= 10
                ? R.drawable.remaining_alert_csl
                : R.drawable.remaining_csl
        ));
    }
}
