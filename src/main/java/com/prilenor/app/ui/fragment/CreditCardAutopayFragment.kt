/*
 * Lets the user attach up to four photos and then submit them, with a provision panel that can be
 * opened over the form. onCreateView keeps the root view, and onViewCreated binds the buttons and
 * stores the overlay layout and the list adapter. onClick and addPhoto rely on those, so they only
 * work after the view exists. Images from the ImagePicker pick and camera callbacks go to
 * addPhoto, which appends them to the shared photos list and refreshes PhotoAdapter. Submit only
 * reaches a confirmation dialog when at least one photo is in the list.
 */
package com.prilenor.app.ui.fragment

import actions.ActionHandler
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import contract.ResultContract
import callbacks.ResultCallback
import clicks.ActionClickListener
import com.bumptech.glide.Glide
import com.prilenor.app.R
import com.prilenor.app.dto.PhotoDTO
import com.prilenor.app.view.SquareButton
import helper.ImagePicker
import helper.TextViewHelper
import listeners.ClickHandler
import listeners.SubmitHandler
import logging.AppUtils
import runnables.PostRunnable
import util.FragmentUtils

class CreditCardAutopayFragment : Fragment(), View.OnClickListener {
    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mView: View
    private lateinit var adapter: PhotoAdapter
    /**
     * PhotoAdapter receives this same list instance, so adding here and then notifying the adapter
     * is how new rows appear.
     */
    val photos = ArrayList<PhotoDTO>()
    /**
     * Set from hold_layout in onViewCreated, and read by the btnProvision branch of onClick.
     */
    private lateinit var contentLayout: RelativeLayout

    override fun onClick(v: View?) {
        val viewId: Int? = v?.id
        when (viewId) {
            R.id.btnProvision -> {
                val content = getString(R.string.nw_credit_card_provision_details_html)
                // The panel is only set up while hidden, so tapping again while it is open does
                // nothing; camera and submit are disabled so the form can't be used behind it.
                if (!contentLayout.isShown) {
                    mView.findViewById<View>(R.id.btnCamera).isEnabled = false
                    mView.findViewById<View>(R.id.btnSubmit).isEnabled = false
                    contentLayout.visibility = View.VISIBLE
                    (mView.findViewById<View>(R.id.hold_layout) as RelativeLayout).gravity =
                        Gravity.BOTTOM
                    // If getUser yields no user, phone is null and the TextView shows empty text.
                    val phone = FragmentUtils.getUser(this)?.phone
                    (mView.findViewById<View>(R.id.txt_phone) as TextView).text = phone
                    FragmentUtils.setupContentLayout(this, contentLayout)
                    val disclaimer = mView.findViewById<View>(R.id.txtDisclaimerDesc) as TextView?
                    disclaimer?.text = Html.fromHtml(content)
                    TextViewHelper.enableLinks(disclaimer)
                    mView.findViewById<SquareButton>(R.id.btnAgreeConfirm).setOnClickListener(
                        ActionHandler(this, 1)
                    )

                    mView.findViewById<ImageView>(R.id.close_btn)
                        .setOnClickListener(ClickHandler(this, 14))
                }
            }
            R.id.btnSubmit -> {
                // With an empty list the user gets a message instead of the confirmation dialog.
                if (photos.size == 0) {
                    FragmentUtils.showMessage(this, getString(R.string.nw_upload_pictures))
                } else {
                    FragmentUtils.showConfirm(
                        this, getString(R.string.submit_confirm), SubmitHandler(this, 5)
                    )
                }
            }
            R.id.btnCamera -> {
                // Checked before the picker opens: with three photos the picker still runs and a
                // fourth can be added, but with four the tap only shows a message.
                if (photos.size >= 4) {
                    FragmentUtils.showMessage(this, getString(R.string.nw_account_upload_picture))
                    return
                }

                ImagePicker.pickImage(
                    requireContext(), requireActivity(),
                    { uri, path ->
                        AppUtils.log("pickCallback uri: $uri, path: $path")
                        // Both callbacks ignore a result that lacks either the uri or the path, so
                        // no row is added for it.
                        if (path != null && uri != null) {
                            addPhoto(path, uri)
                        }
                    },
                    { uri, path ->
                        AppUtils.log("takeCameraCallback uri: $uri, path: $path")
                        if (path != null && uri != null) {
                            addPhoto(path, uri)
                        }
                    }
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is registered here because registerForActivityResult has to be called
        // before the fragment is started.
        ImagePicker.attach(this)
        ImagePicker.init(this)
        ImagePicker.launcher = registerForActivityResult(ResultContract(1), ResultCallback(12))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_credit_card_autopay_request, container, false).also {
            // Kept so that onClick, onViewCreated and addPhoto can look views up by id later.
            mView = it
        }

    override fun onResume() {
        super.onResume()
        // If there is no current destination, label is null and toString() yields the text "null"
        // as the tracked name.
        val destination = findNavController().currentDestination
        FragmentUtils.trackScreen(this, destination?.label.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView.findViewById<View>(R.id.btn_back_left_arrow).setOnClickListener(ActionHandler(this, 0))
        (mView.findViewById<TextView>(R.id.txt_navigation_title)).text =
            findNavController().currentDestination?.label
        (mView.findViewById<TextView>(R.id.btnProvision)).run {
            // The string is wrapped in <u> tags so it renders underlined like a link.
            text = Html.fromHtml("<u>" + getString(R.string.nw_credit_card_provision) + "</u>")
            setOnClickListener(this@CreditCardAutopayFragment)
        }
        (mView.findViewById<LinearLayout>(R.id.phone_number_layout)).run {
            // Posting defers the runnable to the UI thread's queue, so it runs after this method
            // returns rather than inline.
            post(PostRunnable(this@CreditCardAutopayFragment, 22, this))
        }

        // onClick uses this field, so it has to be set before the user can tap btnProvision.
        contentLayout = mView.findViewById(R.id.hold_layout)
        mView.findViewById<View>(R.id.btnCamera).setOnClickListener(this)
        mView.findViewById<View>(R.id.btnSubmit).setOnClickListener(this)
        (mView.findViewById<View>(R.id.txt_mobile_nmuber) as TextView).text = FragmentUtils.getUser(this)?.phone
        (mView.findViewById<TextView>(R.id.txt_welcome_info2)).text = Html.fromHtml(getString(R.string.nw_creditcard_info_msg))

        (mView.findViewById<TextView>(R.id.txt_welcome_info3)).run {
            text = Html.fromHtml(
                getString(
                    R.string.nw_creditcard_info_remark_msg2,
                    "https://www.telco.example/app_download/ccform/"
                )
            )
            TextViewHelper.enableLinks(this)
        }
        // The adapter shares photos with the fragment rather than holding a copy.
        adapter = PhotoAdapter(activity, photos)
        (mView.findViewById<ListView>(R.id.listview))
            .run { setAdapter(this@CreditCardAutopayFragment.adapter) }
    }

    private fun addPhoto(path: String, uri: Uri) {
        // The photo name is the part of the path after the last slash
        val name = path.substring(path.lastIndexOf("/") + 1)
        photos.add(PhotoDTO(name, uri).apply { photoFilePath = path })
        if (photos.size > 0) {
            (mView.findViewById<View>(R.id.listview) as ListView).visibility = View.VISIBLE
        }
        // Without this call the ListView keeps its old row count and the new photo is not shown.
        adapter.notifyDataSetChanged()
    }

    /**
     * It is inner so that its rows can pass the enclosing fragment to their delete listeners.
     */
    private inner class PhotoAdapter(context: FragmentActivity?, list: ArrayList<PhotoDTO>) :
        BaseAdapter() {
        private val inflater: LayoutInflater = LayoutInflater.from(context)
        private val data = list

        override fun getCount(): Int {
            return data.size
        }

        override fun getItem(position: Int): Any {
            return data[position]
        }

        /**
         * The position doubles as the id, so ids shift when entries before it change.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {

            val view: View?
            val holder = if (convertView == null) {
                view = inflater.inflate(R.layout.item_list_customer_profile_photo, null)
                ItemView().also {
                    it.photoView = view.findViewById(R.id.img_photo)
                    it.deleteButton = view.findViewById(R.id.img_delete)
                    it.nameView = view.findViewById(R.id.txt_photoname)
                    view.tag = it
                }
            } else {
                view = convertView
                view.tag as ItemView
            }

            val p = this.getItem(position) as PhotoDTO
            // A Glide failure is logged, and the row still gets its name and delete handler.
            try {
                val iconImage = holder.photoView
                if (iconImage != null) {
                    Glide.with(iconImage).load(p.contentUri)
                        .into(iconImage)
                }
            } catch (e: Exception) {
                AppUtils.logError("IOException " + e.message, e)
            }

            holder.nameView?.text = p.photoName
            // The position is stored on every bind because a recycled row may now show a different
            // entry, and the delete handler can read the tag to tell which one.
            holder.deleteButton?.tag = position
            holder.deleteButton?.setOnClickListener(
                ActionClickListener(
                    this@CreditCardAutopayFragment, 15
                )
            )
            return view
        }

        /**
         * Holds one row's child views so that getView doesn't repeat findViewById for recycled
         * rows.
         */
        private inner class ItemView {
            var nameView: TextView? = null
            var photoView: ImageView? = null
            var deleteButton: ImageView? = null
        }
    }
}
