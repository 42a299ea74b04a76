/*
 * Shows the China roaming data top-up options, filled from one ApiRequest call whose callback
 * receives a VBPTopupBean. onCreateView keeps the inflated root in mView, and onViewCreated binds
 * the views and builds TopupCNAdapter over lableList. That must happen before the callback runs,
 * because onSuccess writes to those lateinit fields. The adapter holds the same ArrayList instance
 * as the fragment, so refilling lableList and calling notifyDataSetChanged is what redraws the
 * rows. A response code equal to codeOf(9) instead posts a NavigationEvent on the default
 * EventBus.
 */
package com.prilenor.app.ui.fragment

import a0.ResourceUtils
import a9.ApiCallbacks
import a9.ApiRequest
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
import androidx.navigation.fragment.findNavController
import org.greenrobot.eventbus.EventBus
import c1.AppUtils
import com.prilenor.app.R
import com.prilenor.app.http.json.bean.VBPTopupBean
import com.prilenor.app.http.json.dto.Lable
import com.prilenor.app.view.CustomListView
import h9.FragmentUtils
import l8.BackClickListener
import q6.ActionClickListener
import x8.NavigationEvent

class DataTopupChinaRoamingFragment : Fragment() {
    /**
     * Used only as the log tag for the response dump in onSuccess.
     */
    private val tag = "DataTopupChinaRoamingFragment"
    private lateinit var mView: View

    /**
     * Assigned only when the response code matches codeOf(1); reading it before a successful
     * response throws.
     */
    private lateinit var topupDto: VBPTopupBean
    /**
     * Shared by reference with TopupCNAdapter; mutate it in place and never reassign it, or the
     * adapter keeps showing the old list.
     */
    private val lableList = arrayListOf<Lable>()
    private lateinit var listView: CustomListView
    private lateinit var topupCNAdapter: TopupCNAdapter
    private lateinit var txtMouthLable: TextView
    private lateinit var layoutMouth: LinearLayout

    companion object {
        const val ZERO = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_data_topup_china_roaming, container, false)
        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val mynumber = mView.findViewById<TextView>(R.id.txt_mobile_nmuber)
        mynumber.text = FragmentUtils.getUserInfo(this).mobileNumber

        val sessionId = AppUtils.getSessionId()
        val accessToken = AppUtils.getAccessToken(FragmentUtils.getPhone(this))
        val req = ApiRequest(context)
        // The request is sent from onActivityCreated, which runs after onViewCreated, so the views
        // the callback touches are already bound.
        req.request(sessionId, true, accessToken, requestCallback);
    }

    override fun onResume() {
        super.onResume()
        val dest = findNavController().currentDestination
        FragmentUtils.setTitle(this, dest?.label.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_back_left_arrow).setOnClickListener(ActionClickListener (this, 17));
        val dest = findNavController().currentDestination
        FragmentUtils.setBackTitle(this, dest?.label)

        txtMouthLable = mView.findViewById(R.id.txt_mouth_lable)
        layoutMouth = mView.findViewById(R.id.layout_mouth)

        listView = mView.findViewById<CustomListView>(R.id.topup_listview)
        topupCNAdapter = TopupCNAdapter(context, lableList);
        listView.adapter = topupCNAdapter
    }

    private val requestCallback: ApiCallbacks.ResponseCallback = object : ApiCallbacks.ResponseCallback {
        // An empty or null message falls back to the exception text; with neither a message nor an
        // exception, nothing is shown.
        override fun onResult(response: ApiCallbacks.ApiResponse, t: Exception?) {
            var msg = response.message
            if (msg.isNullOrEmpty()) {
                if (t == null) return
                msg = t.message
            }
            FragmentUtils.showError(this@DataTopupChinaRoamingFragment, msg)
        }

        override fun onSuccess(data: Any?) {
            val dto: VBPTopupBean? = data as VBPTopupBean?
            if (dto == null) return

            val responseDTO = dto.responseDTO
            AppUtils.log(tag, "HS_ChinaRoamingTopupReq_Response=>$responseDTO")
            val responseCode: String = responseDTO.responseCode.toString()
            val responseMessage = responseDTO.responseMessage

            // Checked before any view is touched, so a late response after the fragment goes away
            // returns early.
            if (FragmentUtils.isUnavailable(this@DataTopupChinaRoamingFragment)) return
            if (ResourceUtils.codeOf(1) == responseCode) {
                topupDto = dto
                // Flattens the nested label groups into one list, for example [[a,b],[c]] becomes
                // [a,b,c].
                val list= topupDto.bmsLable.asIterable().flatMap { it }
                lableList.clear()
                lableList.addAll(list)

                val remChargeL = Lable()
                remChargeL.lable = topupDto.buttonText
                txtMouthLable.text = topupDto.buttonText

                // Clearing first keeps a repeated successful response from adding a second set of
                // buttons.
                layoutMouth.removeAllViews()
                for (lable in topupDto.buttonList) {
                    val view = LayoutInflater.from(context).inflate(R.layout.item_topup_mouth, layoutMouth, false)
                    layoutMouth.addView(view)
                    view.findViewById<TextView>(R.id.txt_mouth).text = lable.value
                    // The button entry is kept as the row's tag, and every row shares the single
                    // buttonClickListener.
                    view.tag = lable;
                    view.setOnClickListener(buttonClickListener)
                }
                topupCNAdapter.notifyDataSetChanged()
                FragmentUtils.showToast(this@DataTopupChinaRoamingFragment, responseDTO.displayMessage)
            } else if (ResourceUtils.codeOf(9) == responseCode) {
                // Carries this screen's destination id, and only EventBus subscribers act on it.
                val event= NavigationEvent(null, R.id.nav_data_topup_china_roaming, null, null)
                EventBus.getDefault().post(event)
            } else {
                FragmentUtils.showError(this@DataTopupChinaRoamingFragment, responseMessage)
            }
        }
    }

    /**
     * Declared after requestCallback, but it is read only when onSuccess runs, by which time it is
     * initialized.
     */
    private val buttonClickListener= BackClickListener(this, 11)


    class TopupCNAdapter(iContext: Context?, iList: ArrayList<Lable>) : BaseAdapter() {
        private val items: List<Lable>
        private val inflater: LayoutInflater

        init {
            inflater = LayoutInflater.from(iContext)
            // Keeps the caller's list, not a copy, so changes the fragment makes show up after
            // notifyDataSetChanged.
            this.items = iList
        }

        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(i: Int): Any {
            return i
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        class ItemView {
            var labelView: TextView? = null
            var valueView: TextView? = null
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            val itemView: ItemView
            val view: View
            // A view-holder pattern: a new row stores its ItemView in the tag, and a recycled
            // convertView reads it back instead of calling findViewById again.
            if (convertView == null) {
                itemView = ItemView()
                view = inflater.inflate(R.layout.item_list_topup, null)
                itemView.labelView = view.findViewById(R.id.txt_label)
                itemView.valueView = view.findViewById(R.id.txt_value)
                val progressBar = view.findViewById<ProgressBar>(R.id.progressBar_vbp)
                view.tag = itemView
            } else {
                view = convertView
                itemView = convertView.tag as ItemView
            }
            val item: Lable = items.get(position)
            val text1: String = trim(item.lable )
            val text2: String = trim(item.value)
            // Labels and values are rendered as HTML, so markup in the response text is formatted
            // rather than shown literally.
            if (itemView.labelView != null) itemView.labelView!!.text = Html.fromHtml(text1)
            if (itemView.valueView != null) {
                // A value of exactly "NIL", after trimming, shows as an empty cell.
                itemView.valueView!!.text = if ("NIL" == text2) "" else Html.fromHtml(text2)
            }
            return view
        }

        companion object {
            // Strips characters <= ' ' from both ends; a null text becomes "---".
            fun trim(text: String?): String {
                if (text != null) {
                    var start = 0
                    var end = text.length - 1
                    var trimming = false
                    // Example: "  ab " moves start to 2, then end drops from 4 to 3 and stops at
                    // 'b', giving "ab". All-whitespace text leaves start past end, giving "".
                    while (start <= end) {
                        val curr = if (trimming) end else start
                        val trim = text[curr] <= ' '
                        if (!trimming) {
                            if (!trim) { trimming = true; continue }
                            start++
                            continue
                        }
                        if (!trim) break
                        end--
                    }
                    return text.subSequence(start, end + 1).toString()
                }
                return "---"
            }
        }
    }
}
