/*
 * Shows and edits the signed-in user's profile: name, mobile number, email, language, bill method,
 * an autopay entry and an account QR code. onViewCreated binds the views and builds the language
 * radios. onActivityCreated then paints any personal data cached in the shared view model and
 * requests fresh details from the server. Both server callbacks route into handlePersonalResponse,
 * and a successful load reaches showPersonal, which also rebuilds the bill-method radios. The
 * update button compares the edits with the cached data and hands any change to
 * ConfirmUpdateAction behind a confirmation dialog. The radio listeners are given the fragment
 * itself, so they can reach its public fields.
 */
package com.prilenor.app.ui.fragment

import resource.ResourceUtils
import common.AppUtils
import helper.FragmentUtils
import http.ApiCallbacks.ApiResponse
import http.ApiCallbacks.ResponseCallback
import http.ApiRequest
import action.BackClickListener
import listener.ConfirmUpdateAction
import listener.ProfileSheetClickListener
import listener.RadioCheckListener
import display.ScreenUtils
import image.ImageLoader
import event.NavigationEvent
import org.greenrobot.eventbus.EventBus

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.google.android.material.bottomsheet.BottomSheetDialog

import com.prilenor.app.R
import com.prilenor.app.http.json.bean.PersonalBean
import com.prilenor.app.http.json.dto.BillMethodDTO
import com.prilenor.app.http.json.dto.Personal
import com.prilenor.app.http.json.dto.ResponseDTO

class InfoFragment : Fragment(), View.OnClickListener {
    private val logTag = "InfoFragment"

    private lateinit var mView:View
    /**
     * Display names of the available bill methods, in the same order as bmDTOList, so a name's
     * position is also its radio button's id.
     */
    private val bmNames: ArrayList<String> = ArrayList()

    /**
     * Position of the account's current bill method in bmDTOList, set while the names are
     * collected in showPersonal.
     */
    var selectedBillIndex = -1
    var isFirstLoad: Boolean = true

    lateinit var txtUserNameLabel: TextView
    lateinit var txtMobileNumLabel: TextView
    lateinit var editEmailAddr: EditText
    lateinit var languageRadioGroup: RadioGroup
    lateinit var billMethodRadioGroup: RadioGroup
    lateinit var txtRequestAutoPay: TextView

    /**
     * Index into the language string array; the update check compares it with the user's stored
     * language.
     */
    var selectedLanguage: Int = 0
    var email: String? = null

    //bill method list show on selecting
    lateinit var bmDTOList: List<BillMethodDTO>
    //bill method item selected for pointed account
    lateinit var selectdBMDto: BillMethodDTO
    //bill method key for pointed account
    var bmKey: Int = 0
    //bill method name for pointed account
    var bmName: String? = null

    //profile update
    var billKeySelected: Int? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Handles the details request: the response is cast to PersonalBean and forwarded only when it
     * and its responseDTO are both non-null, otherwise nothing happens.
     */
    val personalDetailsCallback = object: ResponseCallback{
        override fun onSuccess(response: Any?) {
            response?.let {
                (it as PersonalBean).let { personalBean->
                    personalBean.responseDTO?.let { responseDTO ->
                        handlePersonalResponse(personalBean,responseDTO, false)
                    }
                }
            }
        }
        // Prefers the HTTP message and falls back to the exception's message; when the first is
        // empty and there is no exception, no error is shown.
        override fun onError(httpResponse: ApiResponse, ex: java.lang.Exception?) {
            var message: String? = httpResponse.message
            if (message.isNullOrEmpty()) {
                if (ex == null) return
                message = ex.message
            }
            FragmentUtils.showError(this@InfoFragment, message)
        }
    }

    /**
     * Update results arrive as a bare ResponseDTO, so no bean is passed and isUpdate is true.
     */
    val updateCallback = object: ResponseCallback{
        override fun onSuccess(response: Any?) {
            response?.let {
                (it as ResponseDTO).let { responseDTO ->
                    handlePersonalResponse(null, responseDTO, true)
                }
            }
        }
        override fun onError(httpResponse: ApiResponse, ex: java.lang.Exception?) {
            var message: String? = httpResponse.message
            if (message.isNullOrEmpty()) {
                if (ex == null) return
                message = ex.message
            }
            FragmentUtils.showError(this@InfoFragment, message)
        }
    }

    /**
     * Shared handler for both requests; isUpdate picks between reloading after an update and
     * showing freshly loaded details.
     */
    fun handlePersonalResponse(personalBean: PersonalBean?, iResponse: ResponseDTO, isUpdate:Boolean){
        val logMsg = "HS_PersonalReq_Response=>$iResponse"
        AppUtils.log(logTag, logMsg)

        // The code is turned into a string because the values from ResourceUtils.responseCode are
        // compared as strings.
        val responseCode = iResponse.responseCode.toString()
        val responseMessage = iResponse.responseMessage

        // While the screen can't be updated, a successful load is still cached in the view model
        // so the next onActivityCreated can show it; update results are dropped.
        if (FragmentUtils.isUnavailable(this)) {
            // only keep the loaded details while the screen cannot be updated
            if (!isUpdate && ResourceUtils.responseCode(1) == responseCode) {
                FragmentUtils.mainViewModel(this).personal = personalBean?.personal
            }
            return
        }

        // A code equal to responseCode(9) posts a navigation event and returns without showing any
        // message; any other non-success code shows the response message, as a notice for updates
        // and as an error for loads.
        if (ResourceUtils.responseCode(1) != responseCode) {
            if (ResourceUtils.responseCode(9) == responseCode) {
                // navigate to the profile destination
                EventBus.getDefault()
                    .post(NavigationEvent(navigateId = R.id.nav_profile))
            } else {
                if(isUpdate)
                    FragmentUtils.showNotice(this, responseMessage)
                else
                    FragmentUtils.showError(this, responseMessage)
            }
            return
        }

        if(isUpdate){
            FragmentUtils.showNotice(this,resources.getString(R.string.nw_update_success))
            // The refresh runs on the view model's background executor, and this handler doesn't
            // redraw the screen itself.
            FragmentUtils.mainViewModel(this).executors.background.execute {
                FragmentUtils.mainViewModel(this).loadLoggedInUserDetails()
            }
        } else {
            val personal = personalBean?.personal
            AppUtils.log(logTag,personal.toString())
            FragmentUtils.mainViewModel(this).personal = personal
            showPersonal(personal)
        }
        // Runs for both successful loads and successful updates, after the other steps.
        FragmentUtils.showDisplayMessage(this,iResponse.displayMessage)
    }

    /**
     * Works in two phases: the first reads every field it needs, and any exception there abandons
     * both phases, leaving the previous screen state in place.
     */
    fun showPersonal(personal: Personal?){
        if(personal == null) return

        try {
            val autopayValue = personal.autopayDTO.value
            // The text set here decides what a tap on it does in onClick, since that method
            // compares the displayed text with nw_request_credit_card_autopay.
            if(resources.getString((R.string.nw_not_auto_pay)) == autopayValue){
                txtRequestAutoPay.setText(R.string.nw_request_credit_card_autopay)
                txtRequestAutoPay.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
            }else{
                txtRequestAutoPay.setText(R.string.nw_account_credit_card_information)
                txtRequestAutoPay.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f)
            }
            email = personal.email
            editEmailAddr.setText(personal.email)
            editEmailAddr.clearFocus()
            bmKey = personal.billMethodDTO.bmKey
            bmName = personal.billMethodDTO.bmName
            // Starts equal to the account's current method, so the update check sees no bill
            // change until something replaces this object.
            selectdBMDto = BillMethodDTO(bmKey, bmName)
            bmDTOList = personal.availableBillMethods
        }catch (e: Exception) {
            e.printStackTrace()
            return
        }

        try {
            bmNames.clear()
            // Example: keys [3, 5, 7] with bmKey 5 give three names and selectedBillIndex 1, so
            // the radio at position 1 is checked.
            for (i in bmDTOList.indices) {
                val dto = bmDTOList[i]
                val key: Int = dto.bmKey
                val name = dto.bmName
                bmNames.add(name)
                if (key == bmKey) {
                    selectedBillIndex = i
                }
            }
            buildBillMethodRadios(bmNames)
            // Radio ids and child positions both equal list positions, so the index found above
            // selects the matching button.
            val radioButton = billMethodRadioGroup.getChildAt(selectedBillIndex) as RadioButton
            radioButton.isChecked = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Build billMethod radio buttons upon the current selcted account
     */
    fun buildBillMethodRadios(bmNames: ArrayList<String>) {
        // The group is looked up again from mView on each build, so this needs onCreateView to
        // have run.
        billMethodRadioGroup =
            mView.findViewById<View>(R.id.radio_group_bill_method) as RadioGroup

        //reset first
        billMethodRadioGroup.removeAllViews()

        for (i in bmNames.indices) {
            val text: String = bmNames[i]
            val radioButton = RadioButton(activity)
            billMethodRadioGroup.addView(radioButton)

            // The cast holds because RadioGroup gives its children RadioGroup.LayoutParams, which
            // extends LinearLayout.LayoutParams.
            var params = radioButton.layoutParams as LinearLayout.LayoutParams
            params.width = 0
            params.gravity = Gravity.FILL_VERTICAL
            // A zero width with equal weights makes the buttons share the row evenly; three
            // methods each get a third of ScreenUtils.totalWeight(). With an empty list the loop
            // never runs, so no division takes place.
            params.weight = ScreenUtils.totalWeight() / bmNames.size
            radioButton.layoutParams = params
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            radioButton.setTextColor(resources.getColor(R.color.color_title_bar_txt))
            radioButton.gravity = Gravity.TOP
            radioButton.text = text
            radioButton.setButtonDrawable(R.drawable.selector_info_radio_bg)
            radioButton.id = i
        }

        // The second argument is 0 here and 1 for the language group, so RadioCheckListener
        // receives a different value for each group.
        billMethodRadioGroup.setOnCheckedChangeListener(RadioCheckListener(this, 0))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Cached details are shown at once; the request below replaces them when a successful
        // response arrives.
        txtMobileNumLabel.text = FragmentUtils.mainViewModel(this).mobileNumber()
        txtUserNameLabel.text = FragmentUtils.mainViewModel(this).userName()
        showPersonal(FragmentUtils.mainViewModel(this).personal)
        val url = String.format("https://%s/nwhs/getPersonalDetails",AppUtils.serverHost())
        val params = AppUtils.buildUserParams(FragmentUtils.currentUser(this))
        ApiRequest(context).sendRequest(url,true, params, personalDetailsCallback)
    }

    override fun onClick(v: View?) {
        val viewId: Int? = v?.id
        if (viewId != null) {
            // The autopay row acts on its current text: the request text navigates to the autopay
            // screen with that text as the title, and any other text opens the card bottom sheet.
            if(viewId == R.id.txt_request_autopay){
                if(txtRequestAutoPay.text.toString() == resources.getString((R.string.nw_request_credit_card_autopay))){
                    val bundle = Bundle()
                    bundle.putString(
                        "Intent_Param_Nav_Title",
                        txtRequestAutoPay.text.toString()
                    )
                    findNavController()
                        .navigate(R.id.action_profile_to_autopay_credit,bundle, null)
                }
                else {
                    // The sheet is only built while a context is attached.
                    context?.let { ctx ->
                        val dialog = BottomSheetDialog(ctx)
                        dialog.setContentView(R.layout.nw_customer_profile_fragment)
                        val sheetClickListener = ProfileSheetClickListener(dialog, this)

                        dialog.findViewById<View>(R.id.btnUpdateExpiry)?.setOnClickListener(sheetClickListener)
                        dialog.findViewById<View>(R.id.btnNewCard)?.setOnClickListener(sheetClickListener)

                        val userName = FragmentUtils.mainViewModel(this@InfoFragment).userName()
                        val userSec = FragmentUtils.currentUser(this)?.phone
                        dialog.findViewById<TextView>(R.id.txt_welcome_info)
                            ?.text = getString(R.string.nw_customer_profile_welcome, userName, userSec)

                        dialog.setCancelable(true)
                        dialog.show()
                    }
                }
            }else if(viewId == R.id.btn_update){
                // The exception handler also covers selectdBMDto and the other fields showPersonal
                // sets, which are uninitialized if no details were ever shown.
                try {
                    val curPersonal = FragmentUtils.mainViewModel(this).personal
                    val newEmail = editEmailAddr.text?.toString() ?: ""
                    // billKeySelected holds the account's current key, and the chosen key comes
                    // from selectdBMDto.
                    billKeySelected = bmKey
                    val selectedBMKey = selectdBMDto.bmKey
                    val logMsg = "SendRequest_Update=>$selectedBMKey,$billKeySelected"
                    AppUtils.logEvent(logTag, logMsg)
                    val curEmail = curPersonal.email

                    // A "no change" notice needs all of these to hold: the same email, a non-null
                    // user, the same language and the same bill key. Example: the email is
                    // unchanged, both language values are 0 and both keys are 5, so the notice
                    // shows and no request is made. With no current user, the confirmation always
                    // appears.
                    if(newEmail == curEmail){
                        val user = FragmentUtils.currentUser(this)
                        if(user != null){
                            if(user.language == selectedLanguage){
                                if(selectedBMKey == billKeySelected){
                                    FragmentUtils.showNotice(this,getString(R.string.nw_not_data_change))
                                    return
                                }
                            }
                        }
                    }

                    // The new email, the current details and the chosen key go to
                    // ConfirmUpdateAction, which runs only once the dialog is confirmed.
                    FragmentUtils.showConfirmDialog(this, resources.getString(R.string.confirm_change),ConfirmUpdateAction(this, newEmail,curPersonal,selectedBMKey))
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * mView is stored here, and every later lookup in this fragment goes through it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_profile, container, false)
        return mView
    }

    override fun onResume() {
        super.onResume()
        // The title comes from the current navigation destination's label.
        val attrs = findNavController().currentDestination
        FragmentUtils.updateTitle(this, attrs?.label.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //init nav bar
        val infoBtn = view.findViewById<View>(R.id.btn_back_left_arrow)
        infoBtn.setOnClickListener(BackClickListener(this, 16))

        val navTitle=view.findViewById<TextView>(R.id.txt_navigation_title)
        val attrs = findNavController().currentDestination
        navTitle.text=attrs?.label

        //update
        mView.findViewById<View>(R.id.btn_update).setOnClickListener(this)

        txtUserNameLabel = mView.findViewById<TextView>(R.id.txt_user_name)
        txtMobileNumLabel = mView.findViewById<TextView>(R.id.txt_mobile_nmuber)
        editEmailAddr = mView.findViewById<EditText>(R.id.edit_email_address)
        //autopay request
        txtRequestAutoPay = mView.findViewById<TextView>(R.id.txt_request_autopay)
        txtRequestAutoPay.setOnClickListener(this)

        // build language
        val languages = resources.getStringArray(R.array.nw_language)
        // The language radios are built like the bill-method ones, with each button's id equal to
        // its array position.
        languageRadioGroup =
            mView.findViewById<View>(R.id.radio_group_language) as RadioGroup

        //reset first
        languageRadioGroup.removeAllViews()
        for (i in languages.indices) {
            val radioButton = RadioButton(activity)
            languageRadioGroup.addView(radioButton)
            var params = radioButton.layoutParams as LinearLayout.LayoutParams
            params.width = 0
            params.gravity = Gravity.FILL_VERTICAL
            params.weight = ScreenUtils.totalWeight() / languages.size
            radioButton.layoutParams = params
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            radioButton.setTextColor(resources.getColor(R.color.color_title_bar_txt))
            radioButton.gravity = Gravity.TOP
            radioButton.text = languages[i]
            radioButton.setButtonDrawable(R.drawable.selector_info_radio_bg)
            radioButton.id = i
        }

        languageRadioGroup.setOnCheckedChangeListener(RadioCheckListener(this, 1))
        //check the user's current language
        val user = FragmentUtils.currentUser(this)
        if(user != null){
            // user.language is used directly as the child position, so it must be a valid index
            // into the language array.
            val radioButton = languageRadioGroup.getChildAt(user.language) as RadioButton
            radioButton.isChecked = true
        }

        val imageView = mView.findViewById<ImageView>(R.id.qr_code_image)
        // The QR image source comes from the user's trimmed account value; with no current user,
        // null is passed.
        ImageLoader.getInstance().load(AppUtils.qrCodeSource(FragmentUtils.currentUser(this)?.account?.trim())).into(imageView)

    }

}
