/*
 * Shows a top-up screen that requests top-up data once the activity exists and fills itself from
 * the reply. ResponseHandler receives the reply and, on the success code, merges the nested label
 * lists into labelList, which the adapter reads directly. The first merged label becomes the
 * two-line header title and is dropped from the rows. One clickable view is built for each
 * buttonList entry, and a click copies that entry's value into txtMouthLable. onCreateView must
 * set mView, and onActivityCreated must set the views and the adapter, before the reply arrives.
 */
package com.prilenor.app.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.http.json.bean.VBPTopupBean
import com.prilenor.app.http.json.dto.Lable
import com.prilenor.app.view.CustomListView
import api.ApiCallbacks
import api.ApiRequest
import org.greenrobot.eventbus.EventBus
import common.ResourceUtils
import events.NavigationEvent
import helpers.FragmentUtils
import navigation.NavHelper
import utils.AppUtils

class DataTopupHKFragment : Fragment() {
    /**
     * Log tag passed to AppUtils.log when the response is written out.
     */
    private val tag = "DataTopupHKFragment"

    lateinit var mView: View
    lateinit var listView: CustomListView
    lateinit var topupHkAdapter: TopupHkAdapter
    lateinit var txtLableTitle: TextView
    lateinit var txtMouthLable: TextView
    lateinit var layoutMouth: LinearLayout
    lateinit var topupDto: VBPTopupBean
    /**
     * This same instance is handed to TopupHkAdapter. Because the adapter keeps no copy, the list
     * must be changed in place and then followed by notifyDataSetChanged.
     */
    private val labelList = ArrayList<Lable>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_data_topup_hk, container, false)
        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        txtMouthLable = mView.findViewById(R.id.txt_mouth_lable)
        layoutMouth = mView.findViewById(R.id.layout_mouth)
        listView = mView.findViewById(R.id.topup_listview)
        // The header is added before the adapter is set. The apply block keeps the header's title
        // view so the response handler can write into it later.
        listView.addHeaderView(View.inflate(context, R.layout.header_topup_hk, null).apply {
            txtLableTitle = findViewById(R.id.txt_lable_title)
        })

        topupHkAdapter = TopupHkAdapter(context, labelList)
        listView.adapter = topupHkAdapter
        // The mobile number comes from shared app state, not from the top-up reply.
        mView.findViewById<TextView>(R.id.txt_mobile_nmuber).text =
            FragmentUtils.appState(this).mobileNumber
        //请求充值信息
        ApiRequest(context).getVBPTopup(
            AppUtils.requestToken(), true,
                AppUtils.toRequestParam(FragmentUtils.userData(this)), responseHandler)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_back_left_arrow).setOnClickListener {
            requireActivity().onBackPressed()
        }
        // The title is the current navigation destination's label, so it follows the nav graph
        // rather than the reply.
        view.findViewById<TextView>(R.id.txt_navigation_title).text =
            NavHelper.navController(this).currentDestination?.label
    }

    override fun onResume() {
        super.onResume()
        FragmentUtils.setToolbarTitle(this, NavHelper.navController(this)
                .currentDestination?.label.toString())
    }

    //响应回调
    private val responseHandler = ResponseHandler()

    /**
     * An inner class so the callback can reach the fragment's views, labelList and adapter.
     */
    inner class ResponseHandler: ApiCallbacks.ResponseCallback {
        override fun onSuccess(`object`: Any?) {
            (`object` as VBPTopupBean?)?.let {
                val responseDto = it.responseDTO
                val LogInfo: String = "HS_VBPTopupReq_Response=>" +responseDto
                AppUtils.log(tag, LogInfo)

                val responseCode = responseDto.responseCode.toString()
                val responseMsg = responseDto.responseMessage
                // Stops before any view is touched if the fragment is no longer usable when the
                // reply arrives.
                if (FragmentUtils.isUnavailable(this@DataTopupHKFragment)) return@let
                // The code is turned into a string and compared with ResourceUtils.codeOf(1). Only
                // this branch fills the screen.
                if (ResourceUtils.codeOf(1) == responseCode) {
                    topupDto = it

                    //合并所有标签数据
                    FragmentUtils.appState(this@DataTopupHKFragment)
                    // Flattens the nested lists in order, e.g. bmsLable [[a, b], [c]] gives [a, b,
                    // c]. The full list, title entry included, is stored in appState.topupLabels.
                    val buttonlist = ArrayList<Lable>()
                    for (subList in topupDto.bmsLable)
                        buttonlist.addAll(subList)
                    FragmentUtils.appState(this@DataTopupHKFragment).topupLabels = buttonlist

                    // Clears and refills the shared list, then removes the first entry, which is
                    // shown as the title instead of a row. buttonlist must not be empty here.
                    labelList.apply {
                        clear()  //先清空
                        addAll(buttonlist)

                        //topbar title
                        txtLableTitle.text = if (!NWApplication.isNotEnglish())
                            // English text keeps characters 0–16, skips character 17 and keeps
                            // 18–33 on a second line. The label needs at least 34 characters here,
                            // and at least 20 in the other branch, which skips character 6.
                            buttonlist[0].lable.substring(0, 17).plus(
                                "\n").plus(buttonlist[0].lable.substring(18, 34))
                        else buttonlist[0].lable.substring(0, 6).plus(
                            "\n").plus(buttonlist[0].lable.substring(7, 20))

                        //第一个标签已作为标题显示
                        remove(buttonlist[0])
                    }

                    //月份展示
                    Lable().also {
                        it.lable = topupDto.buttonText

                        txtMouthLable.text = topupDto.buttonText

                    }
                    //循环创建mouth
                    layoutMouth.removeAllViews()
                    // Each entry gets its own view, and the entry is stored in the view's tag so
                    // onMouthClick can read its value back.
                    for (button in topupDto.buttonList) {
                        val mouth = LayoutInflater.from(context)
                            .inflate(R.layout.item_topup_mouth, layoutMouth, false)
                        // Inflated with layoutMouth as parent but not attached, so its layout
                        // params apply when it is added here.
                        layoutMouth.addView(mouth)
                        mouth.findViewById<TextView>(R.id.txt_mouth).text = button.value
                        mouth.tag = button
                        mouth.setOnClickListener(onMouthClick)
                    }

                    // Redraws the rows from the refilled labelList.
                    topupHkAdapter.notifyDataSetChanged()

                    //display msg
                    FragmentUtils.showDisplayMessage(this@DataTopupHKFragment, responseDto.displayMessage)

                } else if (ResourceUtils.codeOf(9) == responseCode) {
                    // A different code sends a NavigationEvent naming this screen's destination
                    // instead of showing data.
                    EventBus.getDefault().post(NavigationEvent(null, R.id.nav_data_topup_hk,
                            null, null, 27))
                } else {
                    FragmentUtils.showMessage(this@DataTopupHKFragment, responseMsg)
                }
            }
        }

        // Uses response.message when present and otherwise the exception's message. If neither
        // exists, nothing is shown.
        override fun onResponse(response: ApiCallbacks.ApiResponse, exception: Exception?) {
            val tempErrMsg = if (response.message.isNullOrEmpty()) {
                if (exception == null) return
                exception.message
            } else response.message
            FragmentUtils.showMessage(this@DataTopupHKFragment, tempErrMsg)
        }
    }

    class TopupHkAdapter(context: Context?, iList: ArrayList<Lable>)
        : BaseAdapter() {
        /**
         * Reads the list passed in without copying it, so changes made by the fragment show up
         * after a notify.
         */
        private val labels: List<Lable> = iList
        private val inflater: LayoutInflater = LayoutInflater.from(context)

        override fun getCount(): Int = labels.size

        /**
         * Returns the position itself, not the Lable at that position.
         */
        override fun getItem(position: Int) = position

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val holder: ItemView
            // Standard view-holder reuse. A new row stores its holder in the tag, and a recycled
            // row gets its holder back from that tag.
            val view = if (convertView == null) {
                holder = ItemView()
                inflater.inflate(R.layout.item_list_topup, null).also {
                    holder.txtLabel = it.findViewById(R.id.txt_label)
                    holder.txtValue = it.findViewById(R.id.txt_value)
                    val progressbar =
                        it.findViewById<ProgressBar>(R.id.progressBar_vbp)
                    it.tag = holder
                }
            } else {
                holder = convertView.tag as ItemView
                convertView
            }

            labels[position].also {
                val tempLable = trimSpaces(it.lable)
                val tempPropmoValue = trimSpaces(it.value)

                holder.txtLabel?.text = Html.fromHtml(tempLable)
                // A value of exactly "NIL" after trimming shows as blank. Other values, and all
                // labels, are rendered as HTML markup.
                holder.txtValue?.text = if ("NIL" == tempPropmoValue) "" else Html.fromHtml(tempPropmoValue)
            }

            return view
        }

        class ItemView {
            var txtLabel: TextView? = null
            var txtValue: TextView? = null
        }

        companion object {
            /**
             * Moves start forward past characters at or below ' ', then moves end backward the
             * same way. For example, "  ab \n" gives start 2 and end 3, so the result is "ab". An
             * all-blank string ends with start past end and gives "".
             */
            private fun trimSpaces(input: String?): String? {
                // 去除首尾空白字符（编码不大于空格的字符），为空时返回"---"
                return input?.let {
                    var start = 0
                    var end = it.length - 1
                    var startFound = false
                    while (start <= end) {
                        // Before the first kept character is found, the start index is tested.
                        // After that, only the end index is tested.
                        val match = it[if (!startFound) start else end] <= ' '
                        if (!startFound) {
                            if (!match)
                                startFound = true
                            else
                                start++
                        } else {
                            if (!match)
                                break
                            end--
                        }
                    }
                    it.subSequence(start, end + 1).toString()
                } ?: "---"
            }
        }
    }

    //mouth单击事件
    private val onMouthClick = View.OnClickListener {
        // Shows the clicked entry's value in the label. A view with no tag sets the text to null.
        mView.findViewById<TextView>(R.id.txt_mouth_lable).text =
            it.tag?.let { it2 -> (it2 as Lable).value  }
        // The row data is unchanged by a click, so this only makes the list redraw.
        topupHkAdapter.notifyDataSetChanged()
    }


    companion object {
        const val DEFAULT_INDEX = 0
    }
}
