/*
 * Shows one bill as a list built by a ConcatAdapter from a header adapter, a first adapter and a
 * total adapter. onCreateView binds the views by hand, and onViewCreated creates the adapters.
 * onActivityCreated runs after both and either requests the statement summaries or calls showBill
 * directly. showBill takes the date and index from the arguments or the shared summaries, fills
 * the header and total rows, and sends the short and long detail requests, each with a callback
 * that holds this fragment. The lateinit adapters must exist before showBill runs.
 */
package com.prilenor.app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ConcatAdapter

import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.http.json.dto.StatSummaryList

import adapters.BillAdapters.FirstAdapter
import adapters.BillAdapters.HeaderAdapter
import adapters.BillAdapters.SecondAdapter
import callbacks.LongDetailCallback
import callbacks.ShortDetailCallback
import callbacks.SummaryCallback
import common.AppUtils
import databinding.FragmentBillDetailBinding
import databinding.TitleBarBinding
import extensions.FragmentUtils
import helpers.ValidationUtils
import listeners.BackClickListener
import locale.LocaleUtil
import navigation.NavHelper
import network.ApiRequest

class BillDetailFragment : Fragment() {
    val TAG = BillDetailFragment::class.java.simpleName

    lateinit var binding: FragmentBillDetailBinding

    /**
     * Date of the bill on screen, set by showBill and sent as postDate in both detail requests; it
     * stays null when neither the arguments nor the summaries give one.
     */
    var billDate: String? = null;

    /**
     * Set in onViewCreated; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var concatAdapter: ConcatAdapter;
    lateinit var firstAdapter: FirstAdapter
    lateinit var secondAdapter: SecondAdapter;
    lateinit var headerAdapter: HeaderAdapter;

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_bill_detail, container, false)
        // Each required view must exist; otherwise fail with the resource name of the missing one
        val paramRecyclerView = ValidationUtils.findChildViewById(view, R.id.recycler_view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_view))
        val paramTitleBar: View = ValidationUtils.findChildViewById(view, R.id.title_bar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title_bar))
        val paramBackArrow = ValidationUtils.findChildViewById(paramTitleBar, R.id.btn_back_left_arrow) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + paramTitleBar.resources.getResourceName(R.id.btn_back_left_arrow))
        val paramFlashlight = ValidationUtils.findChildViewById(paramTitleBar, R.id.flashlight_img) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + paramTitleBar.resources.getResourceName(R.id.flashlight_img))
        val paramTitle = ValidationUtils.findChildViewById(paramTitleBar, R.id.txt_navigation_title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + paramTitleBar.resources.getResourceName(R.id.txt_navigation_title))
        // The binding is built by hand, so the root must be a LinearLayout and the title bar a
        // RelativeLayout, or these casts throw ClassCastException.
        binding = FragmentBillDetailBinding(
            view as LinearLayout,
            paramRecyclerView,
            TitleBarBinding(paramTitleBar as RelativeLayout, paramBackArrow, paramFlashlight, paramTitle, 0)
        )
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // My bills opens with no arguments: the customer's statement summaries are loaded into the
        // shared state first (SummaryCallback), then the bill at the index (0: the latest) is shown.
        if (FragmentUtils.sharedState(this).statSummaries == null) {
            // The request goes to the host from AppUtils.serverHost() with parameters built from
            // the current user, and SummaryCallback receives this fragment.
            ApiRequest(context).request(String.format("https://%s/nwhs/getStatementSummary", AppUtils.serverHost()), true,
                AppUtils.buildParams(FragmentUtils.currentUser(this)), SummaryCallback(this))
        } else {
            showBill()
        }
    }

    /** The bill of BILL_DATE_FLAG, else of the summary at BILL_DATE_INDEX_FLAG: its header, total and details. */
    fun showBill() {
        // The header gets one string, the shared state's header text followed by "; ", which
        // ValidationUtils.toList converts before submitting.
        headerAdapter.submitList(ValidationUtils.toList(String.format("%s; ", FragmentUtils.sharedState(this@BillDetailFragment).headerInfo())))

        // Missing arguments or a missing index fall back to 0. A missing BILL_DATE_FLAG takes the
        // date of the summary at the index.
        val index: Int  = arguments?.getInt("BILL_DATE_INDEX_FLAG", 0)?: 0;
        billDate = arguments?.getString("BILL_DATE_FLAG")
        // For example, index 2 with three summaries takes the third summary's billDate; with only
        // two summaries getOrNull yields null and billDate stays null.
        if (billDate == null) billDate = FragmentUtils.sharedState(this).statSummaries?.getOrNull(index)?.billDate
        AppUtils.logDebug(TAG,"bill detail: $index, $billDate");


        // Null summaries count as size 0, so when there are no summaries or the index is past the
        // end, no total row is submitted, but both detail requests below are still sent.
        if(index < (FragmentUtils.sharedState(this@BillDetailFragment).statSummaries?.size ?: 0)) {
            val summary: StatSummaryList? = FragmentUtils.sharedState(this@BillDetailFragment).statSummaries!![index]
            if (summary != null) {
                // The total row is one string: the total_amount label and the formatted amount
                // joined by a semicolon with no space, unlike the header's "; ".
                secondAdapter.submitList(ValidationUtils.toList(String.format("%s;%s", getString(R.string.total_amount), AppUtils.formatAmount(summary.totalAmount))))
            }
        }


        // short
        val urlShortDetail = String.format("https://%s/nwhs/getDetailsShort", AppUtils.serverHost())
        var paramsShortDetail = AppUtils.buildDetailParams(FragmentUtils.currentUser(this@BillDetailFragment), billDate)

        ApiRequest(context).request(urlShortDetail, true, paramsShortDetail, ShortDetailCallback(this))

        // long
        val urlLongDetail = String.format("https://%s/nwhs/getDetailsLong", AppUtils.serverHost())
        val user = FragmentUtils.currentUser(this@BillDetailFragment)
        // The long request's query is built inline. With no current user, the phone, account and
        // sid fields are empty; otherwise each is trimmed, so " 555 " becomes "555". postDate, the
        // app language code and devicetype=2 are sent either way, and a null billDate is formatted
        // as the text null.
        var paramsLongDetail = if (user == null) {
            String.format("phone=%s&account=%s&sid=%s&postDate=%s&lang=%s&devicetype=2", "","","",billDate,
                LocaleUtil.languageCode(NWApplication.instance))
        } else {
            String.format("phone=%s&account=%s&sid=%s&postDate=%s&lang=%s&devicetype=2",
                user.phone.trim(),
                user.account.trim(),
                user.sid.trim(),
                billDate, LocaleUtil.languageCode(NWApplication.instance))
        }

        ApiRequest(context).request(urlLongDetail, true, paramsLongDetail, LongDetailCallback(this))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleBar.backArrow.setOnClickListener(BackClickListener(this, 6))
        (binding.titleBar.title as TextView).text = NavHelper.navController(this).currentDestination?.label

        headerAdapter = HeaderAdapter()
        firstAdapter = FirstAdapter();
        secondAdapter = SecondAdapter();

        // With isolated view types off, each child adapter's view type numbers pass through
        // unchanged into one shared space and view pool, so equal numbers must mean the same kind
        // of row.
        val config = ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build();
        val adapters: Array<RecyclerView.Adapter<*>> = arrayOf(headerAdapter, firstAdapter, secondAdapter)
        concatAdapter = ConcatAdapter(config, *adapters)

        binding.recyclerView.setAdapter(concatAdapter)
    }

    override fun onResume() {
        super.onResume()
        FragmentUtils.updateTitle(this@BillDetailFragment, NavHelper.navController(this).currentDestination?.label.toString());
    }

}
