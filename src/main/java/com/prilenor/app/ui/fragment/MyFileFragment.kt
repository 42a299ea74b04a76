/*
 * Shows the signed-in user's mobile number and a list of e-contract records, each row holding a
 * date, product text, shop description and a PDF link. When the activity is created, the fragment
 * first fills the list from items cached in the session and then asks the server for the full
 * list. A successful reply replaces both the session cache and the shown rows. updateList refills
 * the one items list that FileAdapter also holds, so the adapter sees each change after
 * notifyDataSetChanged. A reply that arrives while the fragment is unavailable still refreshes the
 * cache but touches no views.
 */
package com.prilenor.app.ui.fragment

import actions.ContractClickListener
import org.greenrobot.eventbus.EventBus
import common.ResourceUtils
import androidx.navigation.NavDestination
import events.NavigationEvent
import helpers.FragmentUtils
import http.ApiCallbacks
import http.ApiRequest
import listeners.BackClickListener
import nav.NavHelper
import tools.AppUtils

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.prilenor.app.R
import com.prilenor.app.http.json.bean.MyFileBean
import com.prilenor.app.http.json.dto.EcontractItem

import java.text.SimpleDateFormat
import java.util.ArrayList

/**
 * Logic for fragment_myfile.xml
 *
 */
class MyFileFragment : Fragment() {
    private val TAG = "MyFileFragment"
    /**
     * Shared by reference with FileAdapter. It is only cleared and refilled in place, never
     * reassigned, so the adapter keeps reading the same list.
     */
    private val items = ArrayList<EcontractItem>()
    private lateinit var mView: View
    private lateinit var txtMobileNumLabel: TextView
    private lateinit var listView: ListView
    private lateinit var adapter: FileAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Kept so that onViewCreated and updateList can look up views after creation.
        mView = inflater.inflate(R.layout.fragment_myfile, container, false)
        return mView
    }

    override fun onResume() {
        super.onResume()
        val currentDestination: NavDestination? = NavHelper.controllerOf(this).currentDestination
        // The screen title comes from the current navigation destination's label, or an empty
        // string when there is no destination or label.
        FragmentUtils.setScreenTitle(this, currentDestination?.label?.toString() ?: "")
    }

    override fun onViewCreated(view: View, inState: Bundle?) {
        super.onViewCreated(view, inState)
        val btnBack = view.findViewById<View>(R.id.btn_back_left_arrow)
        btnBack.setOnClickListener(BackClickListener(this, 17))
        val txtTitle = view.findViewById<TextView>(R.id.txt_navigation_title)
        val currentDestination: NavDestination? = NavHelper.controllerOf(this).currentDestination
        txtTitle.text = currentDestination?.label

        txtMobileNumLabel = mView.findViewById(R.id.txt_mobile_nmuber)
        listView = mView.findViewById(R.id.listview)
        // A row built from the item layout, filled with column titles, is added as a fixed header
        // above the data rows.
        val headerView = layoutInflater.inflate(R.layout.item_list_myfile, null)
        val txtDate = headerView.findViewById<TextView>(R.id.txt_date)
        txtDate.setText(R.string.file_date)
        val txtProduct = headerView.findViewById<TextView>(R.id.txt_product)
        txtProduct.setText(R.string.file_product)
        val txtType = headerView.findViewById<TextView>(R.id.txt_renew_type)
        txtType.setText(R.string.file_renew_type)
        val txtPdf = headerView.findViewById<TextView>(R.id.txt_download_pdf)
        txtPdf.setText(R.string.file_download)
        listView.addHeaderView(headerView)
        // The adapter receives the fragment's own items list, not a copy, which is what lets
        // updateList drive it.
        adapter = FileAdapter(context, items)
        listView.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after onViewCreated, so the label, list and adapter used here and
        // in updateList already exist.
        txtMobileNumLabel.text = FragmentUtils.session(this).mobileNumber()
        // The cached items appear at once, before the server reply.
        updateList(FragmentUtils.session(this).econtractItems)
        val url = String.format("https://%s/nwhs/getAllEcontract", AppUtils.host())
        val reqParamStr = AppUtils.contractParams(FragmentUtils.loginInfo(this))
        ApiRequest(context).send(url, true, reqParamStr, callback)
    }

    private val callback: ApiCallbacks.ResponseCallback = object : ApiCallbacks.ResponseCallback {
        // Uses the server's message and falls back to the exception's message. When the message is
        // empty and there is no exception, nothing is shown.
        override fun onError(response: ApiCallbacks.ApiResponse, e: Exception?) {
            var message = response.message
            if (message.isNullOrEmpty()) {
                if (e == null) {
                    return
                }
                message = e.message
            }
            FragmentUtils.showMessage(this@MyFileFragment, message)
        }

        override fun onSuccess(`object`: Any?) {
            // A null bean is ignored without any message.
            val myFileBean = `object` as MyFileBean?
            if (myFileBean != null) {
                val responseDTO = myFileBean.responseDTO
                val logContent = "HS_StatementReq_Response=>$responseDTO"
                AppUtils.log(TAG, logContent)
                val responseCode = responseDTO.responseCode.toString()
                val message = responseDTO.responseMessage
                // When the fragment can no longer show anything, a successful reply only updates
                // the session cache, so the next visit shows it; no view is touched.
                if (FragmentUtils.isUnavailable(this@MyFileFragment)) {
                    if (ResourceUtils.responseCode(1) == responseCode) {
                        FragmentUtils.session(this@MyFileFragment).econtractItems = myFileBean.econtractItems
                    }
                    return
                }
                // For a non-success code, one specific code posts a NavigationEvent from
                // nav_myfile on the EventBus instead of showing text. Every other non-success code
                // shows the server message.
                if (ResourceUtils.responseCode(1) != responseCode) {
                    if (ResourceUtils.responseCode(9) == responseCode) {
                        EventBus.getDefault().post(NavigationEvent(null, R.id.nav_myfile, null, null, 27))
                    } else {
                        FragmentUtils.showMessage(this@MyFileFragment, message)
                    }
                    return
                }
                // On success the cache is updated first, then the rows, then the server's display
                // message.
                FragmentUtils.session(this@MyFileFragment).econtractItems = myFileBean.econtractItems
                updateList(myFileBean.econtractItems)
                FragmentUtils.showDisplayMessage(this@MyFileFragment, responseDTO.displayMessage)
            }
        }
    }

    private fun updateList(itemList: List<EcontractItem>?) {
        // A null list counts as empty. For example, null clears items, shows the no-file text and
        // hides the list.
        val copyItems = itemList ?: ArrayList()
        items.clear()
        items.addAll(copyItems)
        adapter.notifyDataSetChanged()
        val emptyView = mView.findViewById<View>(R.id.txt_no_file)
        // Exactly one of the empty text and the list is visible, chosen by whether items is empty.
        emptyView.visibility = if (items.size == 0) View.VISIBLE else View.GONE
        listView.visibility = if (items.size == 0) View.GONE else View.VISIBLE
    }

    /**
     * Binds each EcontractItem to an item_list_myfile row, reusing recycled rows through a holder
     * kept in the row's tag.
     */
    class FileAdapter(context: Context?, itemList: ArrayList<EcontractItem>) : BaseAdapter() {
        private val items: List<EcontractItem>
        private val inflater: LayoutInflater
        /**
         * Both formats are created on the first bound row and reused for every later row.
         */
        private var inputDateFormat: SimpleDateFormat? = null
        private var outputDateFormat: SimpleDateFormat? = null

        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): Any {
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var result: View
            val itemView: ItemView
            // A new row inflates the layout and caches its four TextViews in the tag. A recycled
            // row reads them back instead of searching again.
            if (convertView == null) {
                itemView = ItemView()
                result = inflater.inflate(R.layout.item_list_myfile, null)
                itemView.dateView = result.findViewById(R.id.txt_date) as TextView
                itemView.productView = result.findViewById(R.id.txt_product) as TextView
                itemView.renewTypeView = result.findViewById(R.id.txt_renew_type) as TextView
                itemView.downloadView = result.findViewById(R.id.txt_download_pdf) as TextView
                result.tag = itemView
            } else {
                result = convertView
                itemView = convertView.tag as ItemView
            }

            val file = items[position]

            if (itemView.dateView != null) {
                // createDate is asserted non-null. The eight-digit year-month-day text gains
                // dashes after the year and the month. If parsing fails, the exception is printed
                // and the raw text is shown unchanged.
                var date = file.createDate!!
                try {
                    if (inputDateFormat == null) {
                        inputDateFormat = SimpleDateFormat("yyyyMMdd")
                        outputDateFormat = SimpleDateFormat("yyyy-MM-dd")
                    }
                    // yyyyMMdd -> yyyy-MM-dd
                    date = outputDateFormat?.format(inputDateFormat?.parse(date)).toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                itemView.dateView!!.text = date
            }

            if (itemView.productView != null) {
                // typeDesc is parsed as HTML, so markup in it is rendered as styled text.
                itemView.productView!!.text = Html.fromHtml(file.typeDesc)
            }

            if (itemView.renewTypeView != null) {
                itemView.renewTypeView!!.text = file.shopDesc
            }

            if (itemView.downloadView != null) {
                // The PDF label is underlined so that it reads as a link.
                itemView.downloadView!!.text = Html.fromHtml("<u>" + "PDF" + "</u>")
            }
            if (itemView.downloadView != null) {
                itemView.downloadView!!.setBackgroundResource(R.drawable.nw_tinybtn_effect_bg)
            }
            // The text color and the click listener need a Context taken from the parent, so both
            // are set only when the parent and its context are present.
            if (parent != null) {
                val context = parent.context
                if (context != null) {
                    if (itemView.downloadView != null) {
                        itemView.downloadView!!.setTextColor(context.resources.getColor(R.color.orange))
                    }
                    if (itemView.downloadView != null) {
                        // The listener is given this row's item together with the context.
                        itemView.downloadView!!.setOnClickListener(ContractClickListener(file, 1, context))
                    }
                }
            }
            return result
        }

        /**
         * View holder stored in each row's tag; its fields stay null until a new row is inflated.
         */
        inner class ItemView {
            var dateView: TextView? = null
            var productView: TextView? = null
            var renewTypeView: TextView? = null
            var downloadView: TextView? = null
        }

        init {
            // Stores the caller's list reference, so later changes to that list show up here.
            items = itemList
            inflater = LayoutInflater.from(context)
        }
    }
}
