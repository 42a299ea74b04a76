/*
 * Shows the user's eSIM entries as a grid of cards loaded from the enquiry endpoint, and sends
 * taps to the add or details screens. onCreateView stores the root view, onViewCreated builds the
 * RecyclerView and WatchAdapter, and the request sent from onActivityCreated later fills that
 * adapter, so this order is needed for the lateinit fields. The success callback leaves out
 * entries with rate plan MRP0001622 and adds a blank placeholder card when no other entry remains.
 * It may also jump straight to details for the entry whose mrt matches the "mrt" argument. Other
 * response codes either post a NavigationEvent or show the server message in a dialog.
 */
package com.prilenor.app.ui.fragment

import resources.ResourceUtils
import network.ApiCallbacks
import network.ApiRequest
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import common.AppUtils
import com.prilenor.app.R
import com.prilenor.app.http.json.bean.EnquiryBean
import com.prilenor.app.http.json.dto.EnquiryDetails
import extensions.FragmentUtils
import action.DialogActionListener
import com.prilenor.app.activity.DialogButtonListener
import util.DialogUtils
import display.ScreenUtils
import click.ActionClickListener
import nav.NavHelper
import event.NavigationEvent

class ESIMFragment : Fragment(), View.OnClickListener {

    lateinit var mView : View
    lateinit var recyclerView : RecyclerView
    private lateinit var recyclerAdapter : WatchAdapter
    private val TAG : String = "ESIMFragment"

    override fun onActivityCreated(
        savedInstanceState: Bundle?
    ) {
        super.onActivityCreated(savedInstanceState)
        val sURL = String.format("https://%s/nwhs/enquiry",
            AppUtils.getHost()
        )
        // The fragment's token goes through AppUtils.sign, and the result is passed to send as the
        // signature argument.
        val signature: String = AppUtils.sign(FragmentUtils.getToken(this@ESIMFragment))
        val apiRequest = ApiRequest(activity)
        apiRequest.send(
            sURL,
            true,
            signature,
            object : ApiCallbacks.ResponseCallback {
                override fun onSuccess(data: Any?) {
                    // The nullable cast lets a null payload through, and a null payload skips all
                    // handling. A payload of any other type throws ClassCastException here.
                    val enquiryBean = data as EnquiryBean?
                    if (enquiryBean != null) {
                        AppUtils.logDebug(TAG, "Response=>$enquiryBean")
                        val response_code: String = enquiryBean.responseDTO.responseCode.toString()
                        val response_message: String = enquiryBean.responseDTO.responseMessage


                        // This check runs after the response fields are read but before any view
                        // is touched, so a reply that arrives after the fragment is unavailable
                        // does no UI work.
                        if (FragmentUtils.isUnavailable(this@ESIMFragment)) {
                            return
                        }

                        // The response code picks one of three branches: the code from
                        // ResourceUtils.code(1) fills the grid, the code from
                        // ResourceUtils.code(9) posts a navigation event, and any other code shows
                        // response_message in a dialog.
                        if (ResourceUtils.code(1) == response_code) {
                            val list = ArrayList<EnquiryDetails>()
                            var exist = false
                            // Set by the last entry whose mrt equals the "mrt" argument. The match
                            // is checked whether or not that entry was added to list.
                            var arrivalMarker : EnquiryDetails? = null
                            // A null or empty enquiryDetails leaves list empty and exist false, so
                            // the placeholder branch below runs.
                            if (enquiryBean.enquiryDetails != null
                                && enquiryBean.enquiryDetails.size > 0
                            ) {
                                for (details: EnquiryDetails in enquiryBean.enquiryDetails) {
                                    // Apple Watch plans are not listed
                                    if ("MRP0001622" != details.ratePlanCode) {
                                        list.add(details)
                                        exist = true
                                    }
                                    if(arguments?.getString("mrt") == details.mrt) {
                                        arrivalMarker = details
                                    }
                                }
                            }
                            // When no listable entry exists, one placeholder with a blank nickname
                            // and a blank ratePlanCode is added. onBindViewHolder and onClick
                            // treat the blank ratePlanCode as the add-new card. Only this branch
                            // changes the title text.
                            if (!exist) {
                                val newEsim = EnquiryDetails()
                                newEsim.nickname = ""
                                newEsim.ratePlanCode = ""
                                list.add(newEsim)
                                val title = mView!!.findViewById<TextView>(R.id.txt_esim_title)
                                if(list.size == 1) {
                                    title!!.setText(R.string.esim_new_esim_services)
                                } else {
                                    title!!.setText(R.string.esim_existing_esim_services)
                                }
                            }
                            // A list of one card, such as the lone placeholder, gets one column,
                            // and any longer list gets two. This replaces the two-column manager
                            // set in onViewCreated.
                            recyclerView.layoutManager = GridLayoutManager(context, if (list.size == 1) 1 else 2)
                            // The adapter reads this same items list, so it is cleared and
                            // refilled in place. notifyDataSetChanged then redraws every card.
                            recyclerAdapter.items.clear()
                            recyclerAdapter.items.addAll(list)
                            recyclerAdapter.notifyDataSetChanged()
                            // Open the entry that matches the "mrt" argument directly
                            if(arrivalMarker != null) {
                                val bundle = Bundle()
                                bundle.putSerializable("enquiry", arrivalMarker)
                                // isAdd is true when details opens from the "mrt" argument and
                                // false when it opens from a tap in onClick.
                                bundle.putBoolean("isAdd", true)
                                NavHelper.findNavController(this@ESIMFragment)
                                    .navigate(
                                        R.id.action_esim_to_details,
                                        bundle,
                                        null
                                    )
                            }
                        } else if (ResourceUtils.code(9) == response_code) {
                            // The event names R.id.nav_esim and passes null in every other field.
                            val eventBus = EventBus.getDefault()
                            eventBus.post(
                                NavigationEvent(
                                    null,
                                    R.id.nav_esim,
                                    null,
                                    null
                                )
                            )
                        } else {
                            // If building or showing the dialog throws, the error is logged and
                            // the callback ends without rethrowing.
                            try {
                                val alertDialog = DialogUtils.createDialog(
                                    context,
                                    response_message,
                                    DialogButtonListener(this@ESIMFragment, 10),
                                    false
                                )
                                alertDialog.show()
                            } catch (exception: Exception) {
                                AppUtils.logError(TAG, exception.message, exception)
                            }
                        }
                    }
                }

                override fun onFailure(response: ApiCallbacks.ApiResponse, exception: Exception?) {
                    // Unlike in onSuccess, this guard runs first, so no dialog is built for an
                    // unavailable fragment.
                    if (FragmentUtils.isUnavailable(this@ESIMFragment)) {
                        return
                    }
                    var responseMessage = response.message
                    // When the response has no message, the exception's message is used instead.
                    // With neither, the failure is dropped without any dialog.
                    if(responseMessage.isNullOrEmpty()) {
                        if (exception == null) {
                            return
                        }
                        responseMessage = exception.message
                    }
                    val alertDialog = DialogUtils.createDialog(
                        context,
                        responseMessage,
                        DialogActionListener(this@ESIMFragment, 4),
                        false
                    )
                    alertDialog.show()
                }
            })
    }

    /**
     * Only views with id watch_layout are handled, and their tag holds the EnquiryDetails set in
     * onBindViewHolder. A blank ratePlanCode opens the add screen with isChange false, and any
     * other entry opens details with isAdd false.
     */
    override fun onClick(compoundButton: View?) {
        when (compoundButton?.getId()) {
            R.id.watch_layout -> {
                val enquiry = compoundButton?.tag as EnquiryDetails
                if ("" == enquiry.ratePlanCode) {
                    val bundle = Bundle()
                    bundle.putBoolean("isChange", false)
                    NavHelper.findNavController(this@ESIMFragment)
                        .navigate(R.id.action_esim_to_add, bundle, null)
                } else {
                    val bundle = Bundle()
                    bundle.putSerializable("enquiry", enquiry)
                    bundle.putBoolean("isAdd", false)
                    NavHelper.findNavController(this@ESIMFragment)
                        .navigate(R.id.action_esim_to_details, bundle, null)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root view is kept in mView so onViewCreated and the network callback can look up
        // child views.
        mView =  inflater.inflate(R.layout.fragment_esim, container, false)
        return mView
    }


    override fun onResume() {
        super.onResume()
        // The title key is the current destination id as a string. A null destination gives the
        // string "null".
        FragmentUtils.setTitle(
            this,
            NavHelper.findNavController(
                this
            ).currentDestination?.id.toString()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view!!.findViewById<View>(R.id.btn_back_left_arrow)
            .setOnClickListener(ActionClickListener(this@ESIMFragment, 20))
        FragmentUtils.setSubtitle(
            this,
            NavHelper.findNavController(
                this
            ).currentDestination?.id
        )

        // The views are built here, before onActivityCreated sends the request, because onSuccess
        // writes to recyclerView and recyclerAdapter.
        recyclerView = mView!!.findViewById<View>(R.id.recycler_view) as RecyclerView
        recyclerView.setLayoutManager(GridLayoutManager(context, 2))
        recyclerView.addItemDecoration(WatchAdapter.SpacingDecoration())
        recyclerAdapter = WatchAdapter(ArrayList<EnquiryDetails>())
        recyclerView.setAdapter(recyclerAdapter)
        // Set before any holder exists, because WatchViewHolder copies clickListener only when it
        // is constructed.
        recyclerAdapter.clickListener = this@ESIMFragment
    }

    /**
     * Shows each EnquiryDetails as a card and exposes items so the fragment can replace the
     * contents directly.
     */
    internal class WatchAdapter(val items: MutableList<EnquiryDetails>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var clickListener: View.OnClickListener? = null

        inner class WatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val nameText: TextView? =itemView.findViewById(R.id.watch_name_txt)
            val imageView: ImageView? = itemView.findViewById(R.id.watch_img)

            init {
                // The listener is read only once, so a later change to clickListener does not
                // reach holders that already exist.
                itemView.setOnClickListener(clickListener)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_list_esim, parent, false)

            // Every card gets wrap-content LinearLayout params, which replace the params produced
            // by inflation.
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            view.layoutParams = params
            return WatchViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val watchHolder = holder as WatchViewHolder
            try {
                val item = items[position]
                // The tag carries the item to the fragment's onClick.
                watchHolder.itemView.setTag(item)
                val nicknameView = watchHolder.nameText
                try {
                    nicknameView?.text = item.nickname
                    nicknameView?.visibility = View.VISIBLE
                } catch (e : Exception) {
                    e.printStackTrace()
                    // If setting the name throws, the image and colour styling below is skipped
                    // for this card.
                    return
                }
                val imageView = watchHolder.imageView
                try {
                    // If imageView is null or its params are not LinearLayout.LayoutParams, this
                    // line throws. The inner catch then leaves the card with only its name set.
                    val params = imageView?.layoutParams as LinearLayout.LayoutParams
                    // The default top margin is 4dp. The placeholder case resets it to 0 because
                    // that card hides its name.
                    params.topMargin = ScreenUtils.dpToPx(4)
                    imageView?.layoutParams = params
                    // The two named rate plan codes each get their own background, icon and text
                    // colour. A blank code gets the add icon, and any other code gets the generic
                    // watch style.
                    when (item.ratePlanCode) {
                        "MRP0001622" -> {
                            watchHolder.itemView.setBackgroundResource(R.drawable.bg_esim_apple)
                            imageView?.setImageResource(R.drawable.ic_esim_apple_watch)
                            nicknameView?.setTextColor(Color.BLACK)
                        }
                        "MRP0001633" -> {
                            watchHolder.itemView.setBackgroundResource(R.drawable.bg_esim_samsung)
                            imageView?.setImageResource(R.drawable.ic_esim_samsung_watch)
                            nicknameView?.setTextColor(Color.parseColor("#0B4AA0"))
                        }
                        // Placeholder entry for adding a new eSIM
                        "" -> {
                            watchHolder.itemView.setBackgroundResource(R.drawable.bg_esim_watch)
                            imageView?.setImageResource(R.drawable.ic_esim_add)
                            nicknameView?.text = ""
                            nicknameView?.visibility = View.GONE
                            params.topMargin = ScreenUtils.dpToPx(0)
                            imageView?.layoutParams = params
                        }
                        else -> {
                            watchHolder.itemView.setBackgroundResource(R.drawable.bg_esim_watch)
                            imageView?.setImageResource(R.drawable.ic_esim_watch)
                            nicknameView?.setTextColor(Color.parseColor("#FAB915"))
                        }
                    }
                } catch (e : Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }



        override fun getItemCount(): Int = items.size

        class SpacingDecoration : RecyclerView.ItemDecoration() {
            /**
             * The dp value is converted once, when the decoration is created. Every card gets this
             * inset on all four sides, so neighbouring cards end up twice this far apart.
             */
            private val spacing = ScreenUtils.dpToPx(8)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.set(spacing, spacing, spacing, spacing)
            }
        }
    }
}
