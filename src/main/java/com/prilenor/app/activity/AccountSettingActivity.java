/*
 * Shows a settings menu as a sliding panel: the cover image held by SlideOutHelper is animated
 * aside to reveal a MenuFragment list placed in a placeholder view. onCreate builds the cover,
 * sizes the placeholder, creates the slide-in and slide-out animations, and adds the fragment
 * before starting the slide-in. The back key and most menu taps close the panel through the same
 * helper. MenuFragment fills its list with labels and icons that depend on whether a customer is
 * signed in. It adds a title header, a language-switch footer and a version footer, and routes
 * taps to account, login or logout. Confirming a language change saves it and restarts from
 * HomeActivity.
 */
package com.prilenor.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.ListFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.account.MyAccountActivity;
import com.prilenor.app.http.json.dto.User;

import common.AppUtils;

import slideout.SlideInAnimationListener;
import slideout.SlideOutAnimationListener;
import slideout.SlideOutCoverClickListener;
import slideout.SlideOutHelper;

import utils.DialogUtils;
import display.ScreenUtils;
import utils.StatusBarUtils;

public class AccountSettingActivity extends GenericActivity {
    /**
     * Shared with MenuFragment, which reaches it through getSettingActivity to close the panel;
     * onCreate stores the cover view and both animations on it.
     */
    public SlideOutHelper slideHelper;

    @Override
    public final void trackScreenView() {
        // The localized settings title is logged and reported to Firebase Analytics as the current
        // screen; the null class override leaves the screen class to the library's default, the
        // activity's own class.
        String activityScreenName = getString(R.string.nw_setting);
        AppUtils.logInfo("AccountSettingActivity", "Setting screen name: " + activityScreenName);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setCurrentScreen(this, activityScreenName, null);
    }

    @Override
    public final void applyStatusBarColor() {
        StatusBarUtils.init(this);
        int statusBarColor = getResources().getColor(R.color.colorPrimary);
        getWindow().setStatusBarColor(statusBarColor);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helper must exist before the views are looked up, because the cover view and the
        // animations are stored on it below.
        slideHelper = new SlideOutHelper(this);

        setContentView(R.layout.slideout);

        slideHelper.cover = ((ImageView) findViewById(R.id.slidedout_cover));
        // The cover shows the bitmap held statically by SlideOutHelper, and tapping it hands
        // control back to the helper through SlideOutCoverClickListener.
        slideHelper.cover.setImageBitmap(SlideOutHelper.coverBitmap);
        slideHelper.cover.setOnClickListener(new SlideOutCoverClickListener(slideHelper));

        /**
         * 主畫面佔位
         */
        int r_pad = (int)(SlideOutHelper.coverWidth * 1.0F);
        // r_pad equals coverWidth, since multiplying by 1.0F and casting back to int keeps the
        // value. When the panel is not left-aligned, the placeholder starts that far from the left
        // edge so the cover strip does not hide the menu; left alignment puts it at 0, 0.
        if (slideHelper.alignLeft) {
            AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 0, 0);
            findViewById(R.id.slideout_placeholder).setLayoutParams(params);
        } else {
            AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, r_pad, 0);
            findViewById(R.id.slideout_placeholder).setLayoutParams(params);
        }

        int screenWidth = ((WindowManager) getSystemService("window")).getDefaultDisplay().getWidth();
        // The slide distance is the screen width not taken by the cover strip, with a sign chosen
        // by side. Example: coverWidth 300, screenWidth 1080 and alignLeft false give 1 * (300 -
        // 1080) = -780; alignLeft true gives +780.
        int offset = (!slideHelper.alignLeft ? 1 : -1) * (SlideOutHelper.coverWidth - screenWidth);

        // Slide-in moves the cover by offset and slide-out by the opposite amount, both only
        // horizontally.
        slideHelper.slideInAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, offset, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        slideHelper.slideOutAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -offset, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);

        slideHelper.slideInAnimation.setDuration(400);
        // setFillAfter keeps the cover at its end position after the 400 ms run; the slide-in
        // listener also receives offset.
        slideHelper.slideInAnimation.setFillAfter(true);
        slideHelper.slideInAnimation.setAnimationListener(new SlideInAnimationListener(slideHelper, offset));

        slideHelper.slideOutAnimation.setDuration(400);
        slideHelper.slideOutAnimation.setFillAfter(true);
        slideHelper.slideOutAnimation.setAnimationListener(new SlideOutAnimationListener(slideHelper));

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        MenuFragment fragment = new MenuFragment();
        // The menu fragment goes into the placeholder under the tag "menu"; commit only schedules
        // the transaction, so the fragment's views are built after this method returns.
        ft.add(R.id.slideout_placeholder, fragment, "menu");
        ft.commit();

        // The slide-in starts right away, so the panel opens as soon as the screen appears.
        slideHelper.cover.startAnimation(slideHelper.slideInAnimation);

        applyStatusBarColor();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and closes the panel through the helper instead of taking the
        // default back path; every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            slideHelper.close();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * List fragment that builds the menu rows, header and footers and reacts to taps. It reaches
     * the host through getSettingActivity, so it must only be attached to an
     * AccountSettingActivity.
     */
    public static class MenuFragment extends ListFragment {

        public static final int DEFAULT_INDEX = 0x0;

        /**
         * items and icons are parallel arrays that MenuAdapter indexes together; loadMenuItems
         * replaces both before the adapter is built.
         */
        public String items[] = new String[1];
        public int icons[] = new int[1];

        /**
         * headerView, footerView and versionFooter keep the views added to the list, so a later
         * onActivityCreated run can remove them before adding new ones.
         */
        public TextView headerView;
        public View footerView;
        private View versionFooter;
        /** The fragment's list, as ensureList finds it. */
        public ListView mList;

        /**
         * getListView works only once the fragment's view exists; this is called only from
         * onActivityCreated, after the view is created.
         */
        public final void ensureList() {
            mList = getListView();
        }
        
        /**
         * Captured once when the fragment is constructed, so onListItemClick checks the customer
         * as of that moment, while loadMenuItems reads the current customer each time it runs.
         */
        public final User user = NWApplication.instance.getCustomer(); 

        // Position 0 is the list header; menu rows start at 1.
        @Override
        public final void onListItemClick(ListView l, View v, int position, long id) {
            SlideOutHelper helper = getSettingActivity().slideHelper;
            // The forward type given to this activity is carried over to MyAccountActivity.
            String iToTypeF = getActivity().getIntent().getStringExtra("Intent_To_Type_Forward");
            AppUtils.logDebug("MenuFragment", "iToWhereType: " + iToTypeF);
            switch (position) {
            case 0:
                break;
            // Row 1: a signed-in customer goes to MyAccountActivity in a new intent with
            // FLAG_ACTIVITY_CLEAR_TASK. Otherwise the login screen opens with this activity's own
            // intent, its title extra cleared and its forward type set to "SETTINGS". That intent
            // is changed in place, so later getIntent calls here see the new extras.
            case 1:
                helper.close();
                if (user != null) {
                    Intent infoIntent = new Intent();
                    infoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    infoIntent.putExtra("Intent_To_Type_Forward", iToTypeF);
                    getSettingActivity().openActivity(MyAccountActivity.class, infoIntent, GenericActivity.AnimType.L_R);
                } else {
                    AccountSettingActivity settingActivity = getSettingActivity();
                    Intent infoIntent = settingActivity.getIntent();
                    infoIntent.putExtra("Intent_Param_Nav_Title", (String) null);
                    infoIntent.putExtra("Intent_To_Type_Forward", "SETTINGS");
                    settingActivity.openActivity(AccountLoginActivity.class, infoIntent, GenericActivity.AnimType.UP_DOWN);
                }
                break;
            // Row 2 closes the panel before logging out through the activity.
            case 2:
                helper.close();
                getSettingActivity().logout();
                break;
            // Row 3 opens the login screen only for a signed-in customer; without one the tap
            // neither closes the panel nor navigates.
            case 3:
                if (user != null) {
                    helper.close();
                    AccountSettingActivity settingActivity = getSettingActivity();
                    Intent infoIntent = settingActivity.getIntent();
                    infoIntent.putExtra("Intent_Param_Nav_Title", (String) null);
                    infoIntent.putExtra("Intent_To_Type_Forward", "SETTINGS");
                    settingActivity.openActivity(AccountLoginActivity.class, infoIntent, GenericActivity.AnimType.UP_DOWN);
                }
                break;
            // Position 5 is ignored and leaves the panel open; any other unlisted position just
            // closes the panel.
            case 5:
                break;
            default:
                helper.close();
                break;
            }
        }
        
        public final void loadMenuItems() {
            // Chooses the row set by sign-in state and pairs icons with labels by index: one icon
            // when signed out, three when signed in.
            User user = NWApplication.instance.getCustomer();
            if (user == null) {//會員未夾入登入
                items = getResources().getStringArray(R.array.nw_account_setting_item_notLogin);
                //設定icons
                icons = new int[] {R.drawable.icon_login_enter};
            } else {
                items = getResources().getStringArray(R.array.nw_account_setting_item);
                // The first label string is a format pattern that receives the customer's phone
                // number.
                items[0] = String.format(items[0], user.getPhone());
                //设定icons
                icons = new int[] { R.drawable.icon_login_info, R.drawable.icon_logout, R.drawable.icon_other_num };
            }
        }

        /**
         * The cast throws ClassCastException if the host is another activity type.
         */
        public final AccountSettingActivity getSettingActivity() {
            return (AccountSettingActivity) getActivity();
        }

        /**
         * Adapter over the label and icon arrays given at construction. The row count comes from
         * labels and each row reads the icon at the same index, so icons must be at least as long
         * as labels.
         */
        public final class MenuAdapter extends BaseAdapter {
            public final LayoutInflater inflater;
            public final String[] labels;
            public final int[] icons;

            public MenuAdapter(FragmentActivity context, String[] labels, int[] icons) {
                inflater = LayoutInflater.from(context);
                this.labels = labels;
                this.icons = icons;
            }

            @Override
            public final View getView(int position, View convertView, ViewGroup parent) {
                TextView text;
                // The row's TextView is cached in the view's tag when a row is first inflated, so
                // recycled rows skip findViewById.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.nw_setting_list_item, null);
                    text = (TextView) convertView.findViewById(R.id.txt_value);
                    convertView.setTag(text);
                } else {
                    text = (TextView) convertView.getTag();
                }
                // A leading space separates the label from the left icon; the zeros mean no top,
                // right or bottom drawable.
                text.setText(" " + labels[position]);
                text.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
                return convertView;
            }

            @Override
            public final int getCount() {
                return labels.length;
            }

            @Override
            public final Object getItem(int position) {
                // Item and id are both just the position, which is what onListItemClick switches
                // on.
                return position;
            }

            @Override
            public final long getItemId(int position) {
                return position;
            }

        }

        /**
         * Builds or rebuilds the whole menu. The framework calls it, and showLanguageDialog calls
         * it again after a language change, so the header and footers added last time are removed
         * first; without that, each run would stack another copy on the list.
         */
        @Override
        public final void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            if (headerView != null) {
                ensureList();
                mList.removeHeaderView(headerView);
            }
            if (footerView != null) {
                ensureList();
                mList.removeFooterView(footerView);
            }
            if (versionFooter != null) {
                ensureList();
                mList.removeFooterView(versionFooter);
            }
            // A fresh language footer is inflated on each run. If either language view is missing,
            // the method returns before the header, version footer and adapter are set.
            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.nw_setting_language, null);
            final CheckedTextView chinese = (CheckedTextView) footerView.findViewById(R.id.chinese);
            if (chinese == null) {
                return;
            }
            chinese.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLanguageDialog(true);
                }   
            });
            final CheckedTextView english = (CheckedTextView) footerView.findViewById(R.id.english);
            if (english == null) {
                return;
            }

            @SuppressWarnings("deprecation")
            final WindowManager manager = (WindowManager) getContext().getSystemService("window");
            final int screenWidth = manager.getDefaultDisplay().getWidth();
            // config_setting_slide_width is an integer in dp, converted to pixels with the display
            // metrics.
            int slideWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.config_setting_slide_width),
                    getResources().getDisplayMetrics());

            // The remaining width is split between the two language buttons. Example: screenWidth
            // 1080 and slideWidth 240 px give (1080 - 240) / 2 = 420 px each.
            int itemWith = (int)(screenWidth - slideWidth) / 2;
            chinese.setWidth(itemWith);
            english.setWidth(itemWith);

            english.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLanguageDialog(false);
                }
            });
            
            // The active language is shown white on orange and checked. Both branches reload the
            // menu rows before the adapter is built, so the labels follow the active language's
            // resources.
            if (NWApplication.isNotEnglish()) { // 中文
                chinese.setTextColor(Color.WHITE);
                loadMenuItems();
                chinese.setBackgroundColor(getResources().getColor(R.color.orange));
                chinese.setChecked(true);
            } else if (!NWApplication.isNotEnglish()){   //英文
                english.setTextColor(Color.WHITE);
                loadMenuItems();
                english.setBackgroundColor(getResources().getColor(R.color.orange));
                english.setChecked(true);
            }

            headerView = new TextView(getActivity());
            headerView.setBackgroundColor(getResources().getColor(R.color.orange));
            headerView.setTextColor(Color.WHITE);
            headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            headerView.setText(R.string.nw_setting);
            headerView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            int paddingSize = getResources().getDimensionPixelOffset(R.dimen.padding_medium);
            // Right padding of slideWidth narrows the area the title is centred in, shifting it
            // left by half of slideWidth.
            headerView.setPadding(0, paddingSize, slideWidth, paddingSize);

            int adMaxHeight = getResources().getDimensionPixelOffset(R.dimen.nw_float_ad_maxHeight);

            TextView versionView = new TextView(getActivity());//版本
            versionView.setTextColor(Color.BLACK);
            versionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            versionView.setEnabled(false);
            
            final String versionName = AppUtils.isDebug ? "3.6.3 D-google" : "3.6.3";
            // The version text is formatted from a version name, which is longer when
            // AppUtils.isDebug is set, and a build number.
            versionView.setText(String.format(getString(R.string.nw_home_build_version), versionName, 485));
            versionView.setPadding(paddingSize, adMaxHeight, slideWidth, adMaxHeight);  

            // Header and footers go in before setListAdapter, as older ListView versions require.
            // The list order is header, menu rows, language footer, version footer, which gives
            // the positions onListItemClick switches on.
            ensureList();
            mList.addHeaderView(headerView); 
            ensureList();
            mList.addFooterView(footerView); 
            ensureList();
            mList.addFooterView(versionView);
            // Remembered so the next run can remove it.
            versionFooter = versionView;

            ensureList();
            mList.setHeaderDividersEnabled(false);
            ensureList();
            mList.setFooterDividersEnabled(false);

            // The adapter takes the arrays that loadMenuItems has just set.
            BaseAdapter adapter = new MenuAdapter(getActivity(), items, icons);
            setListAdapter(adapter);
            ensureList();
            // A transparent cache colour hint keeps the list from filling with a solid colour
            // while scrolling over its white background.
            mList.setCacheColorHint(0x0);
            ensureList();
            mList.setDivider(getResources().getDrawable(R.color.split_line_bgcolor));
            ensureList();
            mList.setDividerHeight(ScreenUtils.dpToPx(1));
            ensureList();
            mList.setBackgroundColor(Color.WHITE);
        }

        /**
         * Asks for confirmation before switching; the cancel button only dismisses the dialog.
         */
        public final void showLanguageDialog(final boolean toChinese) {
            DialogUtils.createChoiceDialog(getActivity(), getString(R.string.change_language_title), getString(R.string.change_language_message),
                    getString(R.string.cancel_switch), new DismissListener(), getString(R.string.confirm_switch),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtils.saveLanguage(MenuFragment.this.requireContext(), toChinese);        
                            // The rebuild does not read the bundle, so null is enough; this reruns
                            // the removal and re-adding of header, footers and adapter.
                            MenuFragment.this.onActivityCreated(null);
                            AccountSettingActivity frag = MenuFragment.this.getSettingActivity();
                            // Marks the app state for restart before HomeActivity is started, with
                            // an extra that flags the language switch.
                            GenericActivity.appState.markRestart(frag);
                            Intent intent = new Intent();
                            intent.setClass(frag, HomeActivity.class);
                            // If HomeActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP
                            // finishes the activities above it, this one included.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("Language", true);//標記是切換語言之後才是true
                            frag.startActivity(intent);  
                            frag.overridePendingTransition(R.anim.anim_act_center_down_show, R.anim.anim_act_center_up_hide);   
                        }
                    }).show();
        }

    }

    @Override
    public final void showMessageAndExit(String Message) {
        // Once the message is acknowledged, onBackPressed is called directly, so the onKeyDown
        // path that closes the panel is not involved.
        DialogUtils.createMessageDialog(this, Message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AccountSettingActivity.this.onBackPressed();
            }
        }).show();
    }
}
