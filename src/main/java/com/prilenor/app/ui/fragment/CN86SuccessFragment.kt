/*
 * Shows a success screen. onViewCreated binds the views and sets the back and confirm handlers,
 * then onActivityCreated fills in the success message and formats the phone number from
 * FragmentUtils.state into a string resource. mView is set in onCreateView and is the same view
 * that onViewCreated receives.
 */
package com.prilenor.app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.prilenor.app.R
import helpers.FragmentUtils
import listeners.BackClickListener
import listeners.ClickHandler

class CN86SuccessFragment : Fragment()   {
    lateinit var mView: View
    lateinit var registerText: TextView
    lateinit var phoneNumberText: TextView


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        view.findViewById<View>(R.id.btn_back_left_arrow)!!.setOnClickListener(BackClickListener(this, 10))
        val tv_toolbar_title = view.findViewById<TextView>(R.id.txt_navigation_title)!!
        tv_toolbar_title.text = requireActivity().title
        // mView was already set by onCreateView to the returned view, so it is the same as view
        // here.
        registerText = mView.findViewById<TextView>(R.id.register_text)!!
        phoneNumberText = mView.findViewById<TextView>(R.id.phone_number_text)!!
        view.findViewById<View>(R.id.confirm_btn)!!.setOnClickListener(ClickHandler(this, 13))
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onViewCreated, so both lateinit text views are bound by now.
        registerText.text = getString(R.string.nw_china_number_sucess)
        val str = getString(R.string.nw_china_mobile_phone_number)
        // The first placeholder in nw_china_mobile_phone_number receives the line's China number.
        phoneNumberText.text = String.format(str, FragmentUtils.state(this).phoneNumber())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(R.layout.fragment_cn86_success, container, false)
        return mView
    }

    override fun onResume() {
        super.onResume()
        (requireView().findViewById<View>(R.id.txt_navigation_title) as TextView).text = requireActivity().title
    }

   
}
