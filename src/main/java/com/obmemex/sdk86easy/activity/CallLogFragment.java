/*
 * Shows the call history stored in Realm as a list. A two-tab segment picks either all calls or
 * only records of type "misscall", and an edit mode deletes the selected rows. initView builds and
 * tints the views, and onViewCreated wires the click and tab listeners and registers a contacts
 * observer. onResume, tab changes, deletions and contact changes each run getCallLog and then
 * setupRecyclerView, which builds a new adapter over the fresh mDatas. Edit mode lives in the
 * static flag CallLogRecyclerViewAdapter.isEditing, and every change to it is followed by an
 * adapter rebuild. Numbers are shown as contact names when READ_CONTACTS is granted.
 */
package com.obmemex.sdk86easy.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obmemex.sdk86easy.API.PrintLog;
import com.obmemex.sdk86easy.R;
import com.obmemex.sdk86easy.Smartline86EasyManager;
import com.obmemex.sdk86easy.activity.components.AppVariantUtil;
import com.obmemex.sdk86easy.activity.components.CallLogData;
import com.obmemex.sdk86easy.activity.components.CallLogRecyclerViewAdapter;
import com.obmemex.sdk86easy.activity.components.ContactItem;
import com.obmemex.sdk86easy.activity.components.ContactsContentObserver;
import com.obmemex.sdk86easy.activity.components.ContactsContentObserverCallback;
import com.obmemex.sdk86easy.activity.components.GetPhoneContacts;
import com.obmemex.sdk86easy.activity.components.SizeUtils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One onClick handler serves every button; it dispatches on the view id.
 */
public class CallLogFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    /**
     * Replaced with a new list by each getCallLog call, then handed to a new adapter by
     * setupRecyclerView.
     */
    private List<CallLogItem> mDatas;
    /**
     * Stays null unless READ_CONTACTS was granted when the view was created; onDestroyView
     * unregisters only a non-null observer.
     */
    private ContactsContentObserver observer;
    private CallLogRecyclerViewAdapter callLogAdapter;
    private RadioGroup segmentControl;
    /**
     * Assigned in onViewCreated, so getCallLog and the delete path work only after that callback
     * has run.
     */
    private Smartline86EasyManager m86Manager;

    private ImageButton editBtn;
    private ImageButton makeCallBtn;
    private ImageButton settingBtn;
    private ImageButton contactBtn_callLog;
    private Button editCallLog_cancel;
    private Button editCallLog_delete;
    private Button smsButton;

    /**
     * Reassigned from initRealmForCallLog on every load and every delete.
     */
    private Realm myRealm;


    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_calllog, null);
        mRecyclerView = view.findViewById(R.id.calllog_recyclerview);
        // Colors are resolved with a null theme, so only the resource value that AppVariantUtil
        // selects applies.
        mRecyclerView.setBackgroundColor(getResources().getColor(AppVariantUtil.getCallLog_recyclerView_background_color(), null));

        // 1 dp converted to pixels by SizeUtils; it is used for every unselected outline below.
        int strokeSize = SizeUtils.dp2px(getContext(), 1.0F);
        int strokeColor = getResources().getColor(AppVariantUtil.getSegmentUnSelectColor(), null);
        int gradientStartColor = getResources().getColor(AppVariantUtil.getSegmentStartSelectColor(), null);
        int gradientEndColor = getResources().getColor(AppVariantUtil.getSegmentEndSelectColor(), null);

        //segment control
        smsButton = view.findViewById(R.id.smsSegment);
        // Assumes the SMS tab background is a LayerDrawable whose first layer is a
        // GradientDrawable; any other background type throws ClassCastException here.
        LayerDrawable backgroundDrawable = (LayerDrawable) smsButton.getBackground();
        GradientDrawable gradientDrawable = (GradientDrawable) backgroundDrawable.getDrawable(0);
        gradientDrawable.setStroke(strokeSize, strokeColor);
        // The SMS tab gets the not-highlighted text color, and the call tab gets the highlight
        // color, so the call tab reads as the current one.
        smsButton.setTextColor(getResources().getColor(AppVariantUtil.getCallLogTabTextColor_notHighlight(), null));

        Button callSegment = view.findViewById(R.id.callSegment);
        // Unlike the SMS tab, the call tab's background is a GradientDrawable itself, so it is
        // cast directly and given the start-to-end gradient.
        gradientDrawable = (GradientDrawable) callSegment.getBackground();
        int[] colors = new int[2];
        colors[0] = gradientStartColor;
        colors[1] = gradientEndColor;
        gradientDrawable.setColors(colors);
        callSegment.setTextColor(getResources().getColor(AppVariantUtil.getCallLogTabTextColor_highlight(), null));

        View bottomLayout = view.findViewById(R.id.call_log_background);
        bottomLayout.setBackgroundResource(AppVariantUtil.getCallLogBtnGroupBackground());

        segmentControl = view.findViewById(R.id.rg_segment);

        //创建状态选择器 segmentButton
        int[][] states1 = new int[2][];
        // ColorStateList matches states in order. The checked state comes first, and the empty
        // state set matches anything, so it must come last as the fallback.
        states1[0] = new int[]{android.R.attr.state_checked};
        states1[1] = new int[]{};
        // Indexes line up with states1: the selected text color for checked, the unselected color
        // otherwise.
        int[] colors2 = new int[]{getResources().getColor(AppVariantUtil.getSegmentTextSelectColor(), null), getResources().getColor(AppVariantUtil.getSegmentTextUnSelectColor(), null)};
        ColorStateList colorStateList = new ColorStateList(states1, colors2);

        RadioButton segmentButton = view.findViewById(R.id.rb_all);
        segmentButton.setTextColor(colorStateList);

        //选中状态
        StateListDrawable selectorStateList = new StateListDrawable();
        int[] colors_selected_left = new int[]{gradientStartColor, gradientEndColor};
        // The checked look for the left tab is the first layer of the left "check" drawable,
        // filled with the same gradient as the call tab.
        LayerDrawable backgroundDrawableSelected = (LayerDrawable) getResources().getDrawable(R.drawable.bg_calllog_segment_left_check, null);
        GradientDrawable gradientDrawableSelected = (GradientDrawable) backgroundDrawableSelected.getDrawable(0);
        gradientDrawableSelected.setColors(colors_selected_left);

        //未选中状态
        LayerDrawable backgroundDrawableUnselected = (LayerDrawable) getResources().getDrawable(R.drawable.bg_calllog_segment_left_uncheck, null);
        GradientDrawable gradientDrawableUnselected = (GradientDrawable) backgroundDrawableUnselected.getDrawable(0);
        gradientDrawableUnselected.setStroke(strokeSize, strokeColor);

        // Order matters here as well: an empty state added first would match every state and hide
        // the checked background.
        selectorStateList.addState(new int[]{android.R.attr.state_checked}, backgroundDrawableSelected);
        selectorStateList.addState(new int[]{}, backgroundDrawableUnselected);
        segmentButton.setBackground(selectorStateList);


        // The right-hand "missed" tab repeats the left tab's setup with the right-edge drawables.
        // It reuses the same text colors and gradient array.
        segmentButton = view.findViewById(R.id.rb_miss);
        segmentButton.setTextColor(colorStateList);

        //选中状态
        selectorStateList = new StateListDrawable();

        backgroundDrawableSelected = (LayerDrawable) getResources().getDrawable(R.drawable.bg_calllog_segment_right_check, null);
        gradientDrawableSelected = (GradientDrawable) backgroundDrawableSelected.getDrawable(0);
        gradientDrawableSelected.setColors(colors_selected_left);

        //未选中状态
        backgroundDrawableUnselected = (LayerDrawable) getResources().getDrawable(R.drawable.bg_calllog_segment_right_uncheck, null);
        gradientDrawableUnselected = (GradientDrawable) backgroundDrawableUnselected.getDrawable(0);
        gradientDrawableUnselected.setStroke(strokeSize, strokeColor);

        selectorStateList.addState(new int[]{android.R.attr.state_checked}, backgroundDrawableSelected);
        selectorStateList.addState(new int[]{}, backgroundDrawableUnselected);
        segmentButton.setBackground(selectorStateList);

        editBtn = view.findViewById(R.id.editBtn);
        // Icon ids go through AppVariantUtil.getImageResourceId before use, like every button icon
        // below.
        editBtn.setImageResource(AppVariantUtil.getImageResourceId(R.drawable.icon_edit));
        makeCallBtn = view.findViewById(R.id.makeCallBtn);
        makeCallBtn.setImageResource(AppVariantUtil.getImageResourceId(R.drawable.icon_call_csl));
        settingBtn = view.findViewById(R.id.settingBtn);
        settingBtn.setImageResource(AppVariantUtil.getImageResourceId(R.drawable.icon_setting_2));
        contactBtn_callLog = view.findViewById(R.id.contactBtn_callLog);
        contactBtn_callLog.setImageResource(AppVariantUtil.getImageResourceId(R.drawable.icon_contact));


        //edit模式下取消和删除按钮
        editCallLog_cancel = view.findViewById(R.id.editCallLog_cancel);
        editCallLog_cancel.setTextColor(getResources().getColor(AppVariantUtil.getCallLog_edit_text_color(), null));
        // Cancel and delete stay hidden until editCallLog shows them; buttonNormalMode hides them
        // again.
        editCallLog_cancel.setVisibility(View.GONE);
        editCallLog_delete = view.findViewById(R.id.editCallLog_delete);
        editCallLog_delete.setTextColor(getResources().getColor(AppVariantUtil.getCallLog_edit_text_color(), null));
        editCallLog_delete.setVisibility(View.GONE);

        return view;
    }

    /**
     * Rebuilds mDatas from Realm: all records, or only those whose type equals "misscall", both
     * sorted newest first by "date". Null entries are skipped. Each record becomes a CallLogItem
     * with its number, a display name, a region that is always R.string.China, and its type, date
     * and duration. It only fills the list; the caller must call setupRecyclerView to show it.
     */
    private void getCallLog(boolean showAll) {
        mDatas = new ArrayList<>();

        myRealm = m86Manager.initRealmForCallLog();
        RealmResults<CallLogData> datas;
        if (showAll) {
            datas = myRealm.where(CallLogData.class).findAll().sort("date", Sort.DESCENDING);
        } else {
            datas = myRealm.where(CallLogData.class).equalTo("type", "misscall").findAll().sort("date", Sort.DESCENDING);
        }

        // With no matching records, mDatas stays an empty list rather than null.
        if (datas != null && 0 != datas.size()) {
            for (int i = 0; i < datas.size(); i++) {
                CallLogData data = datas.get(i);
                if (data == null) {
                    continue;
                }
                String phone = data.number;
                // Runs one contact search per record, so a long history means as many lookups.
                String name = getNumberOrName(phone);
                String region = getActivity().getString(R.string.China);
                String type = data.type;
                Date date = data.date;
                String duration = data.duration;

                mDatas.add(new CallLogItem(phone, name, region, type, date, duration));
            }
        }
    }

    /**
     * Returns the number unchanged when READ_CONTACTS is not granted or no contact matches.
     * Otherwise it returns every matching contact name joined with ", ". For example, if contacts
     * "Ann" and "Bob" both match, the result is "Ann, Bob".
     */
    private String getNumberOrName(String number) {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            GetPhoneContacts getPhoneContacts = GetPhoneContacts.getInstance();
            List<ContactItem> contactItems = getPhoneContacts.searchContacts(number, true);

            if (contactItems.size() > 0) {
                number = contactItems.get(0).getContactName();
                if (contactItems.size() > 1) {
                    for (int i = 1; i < contactItems.size(); i++) {
                        number += ", " + contactItems.get(i).getContactName();
                    }
                }
            }
        }

        return number;
    }

    /**
     * The flag is set before setupRecyclerView, so the new adapter starts in edit mode. The normal
     * bottom buttons are then swapped for cancel and delete.
     */
    private void editCallLog() {
        CallLogRecyclerViewAdapter.isEditing = true;
        setupRecyclerView();
        editBtn.setVisibility(View.GONE);
        contactBtn_callLog.setVisibility(View.GONE);
        makeCallBtn.setVisibility(View.GONE);
        settingBtn.setVisibility(View.GONE);
        editCallLog_cancel.setVisibility(View.VISIBLE);
        editCallLog_delete.setVisibility(View.VISIBLE);
    }

    /**
     * Restores only button visibility. Callers clear isEditing and rebuild the adapter themselves.
     */
    private void buttonNormalMode() {
        editBtn.setVisibility(View.VISIBLE);
        contactBtn_callLog.setVisibility(View.VISIBLE);
        makeCallBtn.setVisibility(View.VISIBLE);
        settingBtn.setVisibility(View.VISIBLE);
        editCallLog_cancel.setVisibility(View.GONE);
        editCallLog_delete.setVisibility(View.GONE);

    }


    private void make_call() {
        FragmentHolder.replaceFragment(R.layout.fragment_dial_pad);
    }

    /**
     * Requests the dial-pad fragment and stores the number in FragmentHolder.phoneFromContact.
     */
    public void goKeyPad(String contactNumber) {
        FragmentHolder.replaceFragment(R.layout.fragment_dial_pad);
        FragmentHolder.phoneFromContact = contactNumber;
    }

    /**
     * Registers only when READ_CONTACTS is granted. Without it, observer stays null and names in
     * the list are not refreshed when contacts change.
     */
    private void regContentObserver() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            observer = new ContactsContentObserver(new ContactsContentObserverCallback() {
                @Override
                public void onChange() {
                    PrintLog.print("Contentobserver in call log");
                    // The list is reloaded and the adapter rebuilt through FragmentHolder.uiHandler
                    // so the view is touched from that handler's thread.
                    FragmentHolder.uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The tab checked at the moment of the change decides whether all
                            // calls or only missed calls are reloaded.
                            getCallLog(segmentControl.getCheckedRadioButtonId() == R.id.rb_all);
                            setupRecyclerView();
                        }
                    });
                }
            });

            PrintLog.print("Contentobserver register in call log");
            // Registered on the application's ContentResolver with descendants included, so a
            // change under any contacts sub-URI fires it. It stays registered until onDestroyView
            // removes it.
            getActivity().getApplication().getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, observer);
        }
    }


    /**
     * Builds a new adapter over the current mDatas each time instead of notifying the old one, so
     * any selection held by the old adapter is dropped. The new LinearLayoutManager also starts
     * the list at the top.
     */
    private void setupRecyclerView() {
        callLogAdapter = new CallLogRecyclerViewAdapter(getActivity(), mDatas, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Declares that content changes don't alter the RecyclerView's own size, so it skips
        // re-measuring itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(callLogAdapter);
        /* set item animator to DefaultItemAnimator */
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.editBtn) {
            editCallLog();
        } else if (i == R.id.makeCallBtn) {
            make_call();
        } else if (i == R.id.settingBtn) {
            // Settings and the SMS tab are both handed to the manager with the clicked view id.
            m86Manager.responseButtonEvent(R.id.settingBtn);
        } else if (i == R.id.smsSegment) {
            m86Manager.responseButtonEvent(R.id.smsSegment);
        } else if (i == R.id.contactBtn_callLog) {
            FragmentHolder.checkContactPermission(getActivity());
        } else if (i == R.id.editCallLog_cancel) {
            // The flag is cleared before the rebuild so the new adapter leaves edit mode. The old
            // adapter's selection is cleared as well.
            CallLogRecyclerViewAdapter.isEditing = false;
            callLogAdapter.clearSelectedItem();
            setupRecyclerView();
            buttonNormalMode();
        } else if (i == R.id.editCallLog_delete) {
            // Deletes only when at least one row is selected. In either case the code below leaves
            // edit mode and reloads the list.
            if (callLogAdapter.getSelectedItem() != null && callLogAdapter.getSelectedItem().size() != 0) {
                myRealm = m86Manager.initRealmForCallLog();
                // Selected rows are matched to records by date alone; for each row, the first
                // record with that date is deleted.
                final RealmResults<CallLogData> CallLogItem = myRealm.where(CallLogData.class).findAll();

                // executeTransaction commits all deletions together; if the block throws, Realm
                // cancels the transaction and nothing is deleted.
                myRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        for (int i = 0; i < callLogAdapter.getSelectedItem().size(); i++) {
                            Date date = callLogAdapter.getSelectedItem().get(i).getDate();

                            CallLogData callLogItem = CallLogItem.where().equalTo("date", date).findFirst();

                            if (callLogItem != null) {
                                callLogItem.deleteFromRealm();
                            }
                        }
                    }
                });
            }


            CallLogRecyclerViewAdapter.isEditing = false;
            callLogAdapter.clearSelectedItem();
            // Reloads using the tab checked now, so a deletion made from the missed tab keeps
            // showing missed calls.
            if (segmentControl.getCheckedRadioButtonId() == R.id.rb_all) {
                getCallLog(true);
            } else {
                getCallLog(false);
            }
            setupRecyclerView();
            buttonNormalMode();
        }
    }

    @Override
    public void onResume() {
        // Reload on every resume so changes made elsewhere show up, using whichever tab is checked.
        getCallLog(segmentControl.getCheckedRadioButtonId() == R.id.rb_all);
        setupRecyclerView();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Pairs with regContentObserver, which is called from onViewCreated.
        if (null != observer) {
            PrintLog.print("Contentobserver unregister in call log");
            getActivity().getApplication().getContentResolver().unregisterContentObserver(observer);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be set before any getCallLog call. Both onResume and tab changes run after this
        // point.
        m86Manager = Smartline86EasyManager.getInstance();
        editBtn.setOnClickListener(this);
        editCallLog_cancel.setOnClickListener(this);
        editCallLog_delete.setOnClickListener(this);
        makeCallBtn.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        contactBtn_callLog.setOnClickListener(this);

        segmentControl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id other than these two rebuilds the adapter over the existing mDatas
                // without reloading.
                if (checkedId == R.id.rb_all) {
                    getCallLog(true);
                } else if (checkedId == R.id.rb_miss) {
                    getCallLog(false);
                }
                setupRecyclerView();
            }
        });

        regContentObserver();

    }

}
