/*
 * Runs the phone keypad screen: a grid of twelve keys and a few buttons edit a number field, and
 * the call button turns the typed number into a "+86" dialing form, checks the user's credit with
 * the server, and on approval either sets up the SIP core or places a VoIP call. When the static
 * dialPadInCall flag is set, key presses also send DTMF tones and the call controls are hidden.
 * initView must run before onViewCreated, because onViewCreated attaches listeners to the views
 * initView looks up. onViewCreated also fetches the manager singletons that every click handler
 * uses. Button states and text changes from the credit callback are posted to
 * FragmentHolder.uiHandler.
 */
package com.obmemex.sdk86easy.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obmemex.sdk86easy.API.PrintLog;
import com.obmemex.sdk86easy.API.UserCredit.CheckUserCreditCallback;
import com.obmemex.sdk86easy.API.UserCredit.CheckUserCreditRequest;
import com.obmemex.sdk86easy.API.UserCredit.CheckUserCreditResponse;
import com.obmemex.sdk86easy.Linphone.CallUtils;
import com.obmemex.sdk86easy.Linphone.LinphoneStateManager;
import com.obmemex.sdk86easy.Linphone.SipCore;
import com.obmemex.sdk86easy.R;
import com.obmemex.sdk86easy.Smartline86EasyManager;
import com.obmemex.sdk86easy.SystemCallback.NetworkCallBack;
import com.obmemex.sdk86easy.activity.components.AppVariantUtil;
import com.obmemex.sdk86easy.activity.components.CallLogData;
import com.obmemex.sdk86easy.activity.components.DialpadGirdViewAdapter;
import com.obmemex.sdk86easy.activity.components.SipRegAlertDialog;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One instance serves as the click, long-click and item listener for the grid and every button,
 * and onClick tells them apart by view id.
 */
public class DialPadFrag extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener, View.OnLongClickListener {

    private GridView mGridView;
    /**
     * Holds the key label and image resource for each grid cell, in grid order, so the adapter
     * position from the grid indexes straight into this list.
     */
    private List<Pair<String, Integer>> mDatas;
    private EditText callNumberText;
    private ImageButton contactBtn;
    private ImageButton backspaceBtn;
    private ImageButton callBtn;
    private TextView dialPadBackBtn;
    private View dialPadBackBtnGroup;
    private ImageButton recentBtn;
    private ImageButton settingBtn_dialPad;
    private ConstraintLayout callBtnGroup;
    private View dialpadNumberGroup;

    private DialpadGirdViewAdapter dialpadGirdViewAdapter;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    /**
     * dialNum is the typed number with spaces removed and is what the credit request sends.
     * dialNumAfter is its "+86" form, which is stored in dialNumMap and dialed.
     */
    private String dialNum;
    private String dialNumAfter;
    private Smartline86EasyManager m86Manager;
    private LinphoneStateManager linphoneStateManager;
    private SipCore sipCore;

    /**
     * Set only by displaySipRegDialog.
     */
    public static AlertDialog alertDialog;
    /**
     * Static, so it is shared by every instance. When true, onItemClick also sends DTMF and
     * onViewCreated swaps the call button group for the back-button group.
     */
    public static boolean dialPadInCall = false;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_dial_pad, null);
        mGridView = view.findViewById(R.id.keypadGV);
        mGridView.setBackgroundColor(getResources().getColor(AppVariantUtil.getDialPad_background_color(), null));

        callNumberText = view.findViewById(R.id.callNumber);
        callNumberText.setTextColor(getResources().getColor(AppVariantUtil.getDialPad_UserInput_textColor(),null));
        // Stops the system keyboard from opening when the field is tapped, so digits come from the
        // grid. The field can still take focus, and changedCallNumber then edits at the cursor.
        callNumberText.setShowSoftInputOnFocus(false);
        callNumberText.clearFocus();

        contactBtn = view.findViewById(R.id.contactBtn);
        contactBtn.setImageResource(AppVariantUtil.getImageResourceId(R.drawable.icon_contact));

        backspaceBtn = view.findViewById(R.id.backSpaceBtn);
        backspaceBtn.setImageResource(AppVariantUtil.getImageResourceId(R.drawable.keypad_back));

        callBtn = view.findViewById(R.id.callBtn);

        callBtnGroup = view.findViewById(R.id.dialpad_callBtn_group);
        callBtnGroup.setBackgroundColor(getResources().getColor(AppVariantUtil.getDialPad_background_color(), null));
        dialPadBackBtn = view.findViewById(R.id.dialpad_back_btn);
        dialPadBackBtn.setTextColor(getResources().getColor(AppVariantUtil.getButtonTextColor(), null));
        dialPadBackBtnGroup = view.findViewById(R.id.dialpad_backBtn_group);
        dialPadBackBtnGroup.setBackgroundColor(getResources().getColor(AppVariantUtil.getDialPad_background_color(), null));
        recentBtn = view.findViewById(R.id.recentBtn);
        recentBtn.setImageResource(AppVariantUtil.getImageResourceId(R.drawable.icon_recents));
        settingBtn_dialPad = view.findViewById(R.id.settingBtn_dialPad);
        settingBtn_dialPad.setImageResource(AppVariantUtil.getImageResourceId(R.drawable.icon_setting_2));

        TextView dialpadEndText = view.findViewById(R.id.endText);
        dialpadEndText.setTextColor(getResources().getColor(AppVariantUtil.getButtonTextColor(), null));

        LinearLayout linearLayout = view.findViewById(R.id.dialpad);
        linearLayout.setBackgroundColor(getResources().getColor(AppVariantUtil.getDialPad_background_color(), null));

        dialpadNumberGroup = view.findViewById(R.id.dialpad_button_group);
        dialpadNumberGroup.setBackgroundColor(getResources().getColor(AppVariantUtil.getDialPad_userInput_baground_color(), null));

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position indexes mDatas directly: position 10 gives "0" and position 11 gives "#".
        String val = mDatas.get(position).first;
        changedCallNumber(val);
        // Dropping focus after each key means the next key appends at the end, even if this one
        // was inserted at the cursor.
        clearCallNumFocus();

        // Reads the SIP core from the manager again on each tap, so the DTMF goes to the one the
        // manager holds now.
        sipCore = m86Manager.getSipCore();

        if (dialPadInCall) {
            // The key is still appended to the field above, so during a call the field echoes the
            // tones that were sent.
            sipCore.useDTMF(val.charAt(0), 10);
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so no click follows it. A long press on "0" adds
        // "+" instead of "0", and a long press on any other key adds nothing.
        if (mDatas.get(position).first.equals("0")) {
            changedCallNumber("+");
            return true;
        }
        return true;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true also keeps the normal backspace click from firing after the field has
        // been cleared.
        if (v.getId() == R.id.backSpaceBtn) {
            callNumberText.setText("");
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.contactBtn) {
            FragmentHolder.checkContactPermission(getActivity());
        } else if (viewId == R.id.backSpaceBtn) {
            // "\b" is the marker that makes changedCallNumber delete instead of insert.
            changedCallNumber("\b");
        } else if (viewId == R.id.callBtn) {
            if (callNumberText.getText().length() != 0) {
                // No call may start while the network check request is in flight. An alert
                // activity opens with code "998" instead.
                if (NetworkCallBack.getIsSendingRequest()){
                    AlertDialogActivity.code = "998";
                    PrintLog.print("check ip processing, not allow to make call");
                    Intent intent = new Intent(m86Manager.getmContext(), AlertDialogActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                    return;
                }
                dialNum = callNumberText.getText().toString().replace(" ", "");

                // All three domestic prefixes become the same "+860086" form: "00186123", "+86123"
                // and "0086123" each give "+860086123". "[+]86" is used because a bare "+" is a
                // regex metacharacter in replaceFirst.
                if (dialNum.startsWith("+86") || dialNum.startsWith("0086") || dialNum.startsWith("00186")) {
                    if (dialNum.startsWith("00186")) {
                        dialNumAfter = dialNum.replaceFirst("00186", "+860086");
                    } else if (dialNum.startsWith("+86")) {
                        dialNumAfter = dialNum.replaceFirst("[+]86", "+860086");
                    } else if (dialNum.startsWith("0086")) {
                        dialNumAfter = dialNum.replaceFirst("0086", "+860086");
                    }

                    // Maps the dialed form back to what the user typed.
                    FragmentHolder.dialNumMap.put(dialNumAfter, dialNum);
                    // The call button stays grey and unclickable until the credit callback enables
                    // it again, which blocks repeated requests.
                    FragmentHolder.uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBtn.setClickable(false);
                            callBtn.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        }
                    });

                    checkUserCredit();
                } else if (dialNum.startsWith("+") || dialNum.startsWith("00") || dialNum.startsWith("001")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(getActivity().getString(R.string.NotSupportHKNum));
                    builder.setNeutralButton(getActivity().getString(R.string.Ok),
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();

                    // The button is fetched after show(), because an AlertDialog creates its
                    // buttons only when it is shown. Its layout params are then stretched to full
                    // width and centered.
                    Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) neutralButton.getLayoutParams();
                    layoutParams.gravity = Gravity.CENTER;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    neutralButton.setLayoutParams(layoutParams);
                } else {

                    // A number with no international prefix just gets "+86" in front: "12345"
                    // becomes "+8612345".
                    dialNumAfter = "+86" + dialNum;
                    FragmentHolder.dialNumMap.put(dialNumAfter, dialNum);
                    FragmentHolder.uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBtn.setClickable(false);
                            callBtn.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        }
                    });
                    checkUserCredit();
                }
            } else {
                // If the field is empty, the call button only fills it with the latest outgoing
                // number, and a second press dials it.
                getLatestOutCall();
            }
        } else if (viewId == R.id.dialpad_back_btn) {
            if (mActivity != null) {
                mActivity.backInCallScreen();
            }
        } else if (viewId == R.id.recentBtn) {
            FragmentHolder.replaceFragment(R.layout.fragment_calllog);
        } else if (viewId == R.id.settingBtn_dialPad) {
            int id = R.id.settingBtn_dialPad;
            m86Manager.responseButtonEvent(id);
        } else if (viewId == R.id.endCallBtn) {
            CallScreenFrag.endCall();
        }
    }


    /**
     * Clears the shared hand-off value so that the next onViewCreated does not apply the same
     * contact number again.
     */
    public void changedCallNumByContact(String number) {
        callNumberText.setText(number);
        FragmentHolder.phoneFromContact = null;
    }

    /**
     * Works in two modes. If the field has no focus, digits go on the end and backspace removes
     * the last character. If it has focus, edits happen at the cursor or selection.
     */
    public void changedCallNumber(String number) {
        if (number.equals("\b")) {
            if (callNumberText.getText().length() > 0 && !callNumberText.isFocused()) {

                // A StringBuffer is used because Editable has no deleteCharAt. The length check
                // above prevents deleteCharAt(-1) on an empty field.
                callNumberText.setText(new StringBuffer(callNumberText.getText()).deleteCharAt(callNumberText.getText().length() - 1).toString());

            } else {
                if (callNumberText.getText().length() > 0) {
                    int iCursorStart = callNumberText.getSelectionStart();
                    int iCursorEnd = callNumberText.getSelectionEnd();
                    // With no selection the range grows one character to the left. For "12345"
                    // with the cursor at 3, the range is 2..3, which gives "1245" with the cursor
                    // at 2. A selection 1..4 is removed whole, giving "15". Math.max keeps a
                    // cursor at 0 from going negative.
                    if (iCursorEnd == iCursorStart) {
                        iCursorStart = Math.max(iCursorStart - 1, 0);
                    }
                    callNumberText.setText(new StringBuffer(callNumberText.getText()).replace(iCursorStart, iCursorEnd, ""));
                    callNumberText.setSelection(iCursorStart);
                }
            }

        } else {

            if (!callNumberText.isFocused()) {
                callNumberText.append(number);
            } else {
                // Inserts at the selection start. For "123" with the cursor at 1, pressing 9 gives
                // "1923".
                int iCursor = callNumberText.getSelectionStart();
                String cutStr1 = callNumberText.getText().toString();
                StringBuilder stringBuilder = new StringBuilder(cutStr1);
                stringBuilder.insert(iCursor, number);
                String cutToStr = stringBuilder.toString();

                callNumberText.setText(cutToStr);
            }
        }
    }

    /**
     * Hides any soft keyboard using the focused view's window token. It falls back to a new
     * unattached View when nothing has focus, so there is no null dereference. Then it drops the
     * field's focus so that later keys append.
     */
    private void clearCallNumFocus() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus == null) {
            currentFocus = new View(getActivity());
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        callNumberText.clearFocus();
    }

    /**
     * Builds a 14-digit session id from the current time in GMT+08:00 and stores it in the state
     * manager before the request reads it back. It then sends the credit check, and the callback
     * decides whether to dial.
     */
    private void checkUserCredit() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

        Date date = new Date();
        String sessionID = sdf.format(date);
        linphoneStateManager.setCallSessionId(sessionID);
        PrintLog.print("DialPadFrag sessionID: " + sessionID);

        CheckUserCreditRequest request = new CheckUserCreditRequest(m86Manager.getUserHkNum(),
                dialNum,
                m86Manager.getUserId(null),
                "O",
                "0",
                linphoneStateManager.getCallSessionId(),
                m86Manager.isMigration(),
                new CheckUserCreditCallback() {
            @Override
            public void onReceiveCreditStatus(CheckUserCreditResponse response) {
                String code = response.code;
                String description = response.description;

                // The button is enabled again for every response, whether the call is allowed or
                // not.
                FragmentHolder.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBtn.setClickable(true);
                        callBtn.clearColorFilter();
                    }
                });
                // A non-"0" code shows the alert activity with that code. getActivity() can be
                // null if the fragment has been detached, and then nothing is shown.
                if (!code.equals("0")) {
                    PrintLog.print("Check user credit", code + ": " + description);
                    PrintLog.print("start AlertDialogActivity when check credit in dialpad, code != 0");
                    AlertDialogActivity.code = code;
                    if (getActivity() != null){
                        Intent intent = new Intent(getActivity(), AlertDialogActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                    }
                } else {

                    String allow = response.allow;
                    double credit = response.credit;
                    // Even with code "0", a refusal or zero or negative credit stops here. The
                    // alert activity then gets code "0".
                    if (allow.equals("N")||credit<=0){
                        // show new dialog
                        PrintLog.print("start AlertDialogActivity when check credit in dialpad, allow = n");
                        AlertDialogActivity.code = code;
                        if (getActivity() != null){
                            Intent intent = new Intent(getActivity(), AlertDialogActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(intent);
                        }
                        return;
                    }

                    // Dialing needs "Y" and no active call. Any other allow value, or an ongoing
                    // call, leaves things as they are apart from re-enabling the button.
                    if (allow.equals("Y") && !CallUtils.isInCall) {
                        linphoneStateManager.setCalledNumber(dialNumAfter);
                        linphoneStateManager.setCallerNumber(m86Manager.getUserId(null));
                        linphoneStateManager.setCallType("O");

                        // Outside CN this path only sets isMakingCall and calls
                        // setUpSipCore(null), and places no call itself. In CN it dials at once,
                        // but only if SIP registration is already done. In CN without
                        // registration, the only effect is clearing the field below.
                        if (!m86Manager.getIPLocation().equals("CN")) {
                            FragmentHolder.isMakingCall = true;
                            m86Manager.setUpSipCore(null);

                        } else if (m86Manager.getIPLocation().equals("CN") && linphoneStateManager.getAlreadySipReg()) {
                            sipCore.voipCall(dialNumAfter);
                            m86Manager.startCallScreen();
                        }
                        // The typed number is cleared once a call attempt has been accepted on
                        // either path.
                        FragmentHolder.uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callNumberText.setText("");
                            }
                        });
                    }
                }
            }
        });
        // The callback is attached in the constructor before sendPost, so the response always has
        // a handler.
        request.sendPost();
        PrintLog.print("Check user credit Encrypt results: " + request.getEncryptedString());

    }

    /**
     * Keeps the dialog in the static alertDialog field so that it can be reached from outside this
     * fragment.
     */
    private void displaySipRegDialog() {
        AlertDialog dialog = new SipRegAlertDialog(getActivity());
        alertDialog = dialog;
        alertDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built here, not in initView, together with the adapter and all listener wiring. The
        // order is 1-9, then *, 0, #.
        mDatas = new ArrayList<Pair<String, Integer>>();
        mDatas.add(new Pair<String, Integer>("1", AppVariantUtil.getImageResourceId(R.drawable.key1)));
        mDatas.add(new Pair<String, Integer>("2", AppVariantUtil.getImageResourceId(R.drawable.key2)));
        mDatas.add(new Pair<String, Integer>("3", AppVariantUtil.getImageResourceId(R.drawable.key3)));
        mDatas.add(new Pair<String, Integer>("4", AppVariantUtil.getImageResourceId(R.drawable.key4)));
        mDatas.add(new Pair<String, Integer>("5", AppVariantUtil.getImageResourceId(R.drawable.key5)));
        mDatas.add(new Pair<String, Integer>("6", AppVariantUtil.getImageResourceId(R.drawable.key6)));
        mDatas.add(new Pair<String, Integer>("7", AppVariantUtil.getImageResourceId(R.drawable.key7)));
        mDatas.add(new Pair<String, Integer>("8", AppVariantUtil.getImageResourceId(R.drawable.key8)));
        mDatas.add(new Pair<String, Integer>("9", AppVariantUtil.getImageResourceId(R.drawable.key9)));
        mDatas.add(new Pair<String, Integer>("*", AppVariantUtil.getImageResourceId(R.drawable.asset1)));
        mDatas.add(new Pair<String, Integer>("0", AppVariantUtil.getImageResourceId(R.drawable.key0)));
        mDatas.add(new Pair<String, Integer>("#", AppVariantUtil.getImageResourceId(R.drawable.key_hash)));

        dialpadGirdViewAdapter = new DialpadGirdViewAdapter(getActivity(), mDatas);
        mGridView.setAdapter(dialpadGirdViewAdapter);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnItemLongClickListener(this);

        contactBtn.setOnClickListener(this);
        backspaceBtn.setOnClickListener(this);
        // Backspace has both listeners: a tap deletes one character and a long press clears
        // everything.
        backspaceBtn.setOnLongClickListener(this);
        callBtn.setOnClickListener(this);
        dialPadBackBtn.setOnClickListener(this);

        recentBtn.setOnClickListener(this);

        settingBtn_dialPad.setOnClickListener(this);
        view.findViewById(R.id.endCallBtn).setOnClickListener(this);

        // The click handlers use these singletons, so events must not reach this fragment before
        // this point.
        m86Manager = Smartline86EasyManager.getInstance();
        linphoneStateManager = LinphoneStateManager.getInstance();
        sipCore = m86Manager.getSipCore();

        // A number picked on the contacts screen reaches this view through
        // FragmentHolder.phoneFromContact. Without one, clearing the field is posted to uiHandler,
        // so it runs after the current message finishes.
        String phoneFromContact = FragmentHolder.phoneFromContact;
        if (phoneFromContact != null) {
            changedCallNumByContact(phoneFromContact);
        } else {
            FragmentHolder.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    callNumberText.setText("");
                }
            });
        }

        // In-call layout: the call button and number-field groups are hidden, the back-to-call
        // group is shown, and backspace is made unclickable.
        if (dialPadInCall) {
            callBtnGroup.setVisibility(View.GONE);
            dialPadBackBtnGroup.setVisibility(View.VISIBLE);
            dialpadNumberGroup.setVisibility(View.GONE);
            backspaceBtn.setClickable(false);
        }
    }

    /**
     * Queries outgoing call log entries sorted by date, newest first, so index 0 is the most
     * recent one. If there are none, the field is left unchanged.
     */
    private void getLatestOutCall() {

        Realm realm = m86Manager.initRealmForCallLog();

        RealmResults<CallLogData> callLogResults = realm.where(CallLogData.class).equalTo("type", "outcall").sort("date", Sort.DESCENDING).findAll();

        if (callLogResults != null && callLogResults.size() > 0) {
            callNumberText.setText(callLogResults.get(0).number);
        }
    }

}
