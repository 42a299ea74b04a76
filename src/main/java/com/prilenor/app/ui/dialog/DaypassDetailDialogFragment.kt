/*
 * Shows the purchase and consumption history for the entry named by the "name" argument as a table
 * in a dialog. onCreateView inflates the layout and binds a UsageListAdapter to the shared items
 * list. onActivityCreated, which the fragment lifecycle calls after onCreateView, then fills that
 * same list from the "name" and "map" arguments and posts a notifyDataSetChanged. Each data row is
 * one string of columns joined by semicolons, and empty strings separate the sections. onStart
 * sizes the window to 95% of the screen width.
 */
package com.prilenor.app.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import util.AppUtils
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.ui.fragment.ServicePlanFragment
import adapter.UsageListAdapter
import display.ScreenUtils

class DaypassDetailDialogFragment : DialogFragment() {
    private val TAG = "DaypassDetailDialogFragment"
    /**
     * Passed to the adapter in onCreateView and refilled in onActivityCreated; the list object
     * itself is never replaced.
     */
    private val items = ArrayList<String>()
    private lateinit var txtTitle: TextView
    private lateinit var mView: View
    private lateinit var listAdapter: UsageListAdapter

    companion object {
        const val ZERO = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val name = arguments?.getString("name")
        // A "map" argument of type SerializableMap is required; this cast runs outside the try
        // block below.
        val map = arguments?.getSerializable("map") as ServicePlanFragment.SerializableMap
        txtTitle.text = name
        // Null when daypasses is null or has no entry for this name; both sections then show only
        // their headers.
        val detailList = map.daypasses?.get(name)

        synchronized(this) {
            try {
                val purchaseHeader = context?.getString(R.string.nw_purchase_record)
                val purchaseSubHeader = ArrayList<String>()
                context?.getString(R.string.nw_purchase_record_title)?.let { purchaseSubHeader.add(it) }

                // Cleared first so that a repeated call does not append a second copy of every
                // row.
                items.clear()

                if (purchaseHeader != null) {
                    items.add(purchaseHeader)
                }
                items.addAll(purchaseSubHeader)

                // Each purchase is listed once, keyed by its day pass id
                if (detailList != null && detailList.size > ZERO) {
                    // An id goes into the set only after its row is added, so if building a row
                    // throws, a later item with the same id is tried again.
                    val set: MutableSet<String> = HashSet()
                    for (item in detailList) {
                        if (!set.contains(item.asDpId)) {
                            try {
                                // Each row is creation date;description;expiry date, with cdesc as
                                // the description when the app is not in English and edesc
                                // otherwise.
                                items.add(
                                    AppUtils.formatDate(item.createDate) + ";" +
                                            (if (NWApplication.isNotEnglish()) item.cdesc
                                            else item.edesc) + ";" +
                                            AppUtils.formatDate(item.expiryDate)
                                )
                                set.add(item.asDpId)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                val consumptionHeader = context?.getString(R.string.nw_consumption_record)
                val consumptionSubHeader = ArrayList<String>()
                context?.getString(R.string.nw_consumption_record_title)?.let { consumptionSubHeader.add(it) }

                // This empty row separates the purchase section from the consumption section.
                items.add("")
                if (consumptionHeader != null) {
                    items.add(consumptionHeader)
                }

                items.addAll(consumptionSubHeader)

                if (detailList != null && detailList.size > ZERO) {
                    // Consumption rows are not deduplicated: every item whose usedDate is not
                    // empty adds its own date;area row, so several uses under one id each appear.
                    for (item in detailList) {
                        if ("" != item.usedDate) {
                            items.add(AppUtils.formatDate(item.usedDate) + ";" + item.usedArea)
                        }
                    }
                }

                // A trailing empty row ends the table.
                items.add("")
                try {
                    // Handler() binds to the calling thread's Looper, so the adapter refresh is
                    // queued and runs after this method returns.
                    val mHandler = Handler()
                    mHandler.post { listAdapter.notifyDataSetChanged() }
                } catch (ex: Exception) {
                    AppUtils.logError(TAG, "UpdateView Exception: $ex", ex)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.nw_daypass_details_fragment, container, false)
        val layoutBack = mView.findViewById<View>(R.id.btn_back_left_arrow)
        layoutBack.setOnClickListener { dismiss() }
        txtTitle = mView.findViewById(R.id.txt_title)
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (NWApplication.isNotEnglish()) 20.0f else 16.0f)

        // The width given to the adapter is 95% of the screen width, the same as the dialog width
        // set in onStart; for example, a width of 1080 gives 1026.
        listAdapter = UsageListAdapter(context, items, (ScreenUtils.screenWidth() * .95).toInt())
        listAdapter.showAsTable = true

        val listView = mView.findViewById<ListView>(R.id.listview)
        listView.adapter = listAdapter
        return mView
    }

    override fun onStart() {
        super.onStart()
        val params : android.view.WindowManager.LayoutParams? = dialog?.window?.attributes
        params?.width = (ScreenUtils.screenWidth() * .95).toInt()
        params?.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT
        // Writing the changed attributes back is the step that applies the new width and height to
        // the window.
        dialog?.window?.attributes = params
        // A transparent window background removes the default dialog background behind the
        // inflated layout.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
