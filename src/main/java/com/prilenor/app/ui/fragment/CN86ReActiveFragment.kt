/*
 * Shows a screen whose text carries the shared state's phone number and whose back arrow and
 * confirm button get listeners with codes 11 and 13. onCreateView keeps the root in mView, and
 * onViewCreated wires the buttons and finds phoneNumberText. onActivityCreated runs after that and
 * fills the text.
 */
package com.prilenor.app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.prilenor.app.R

import actions.ActionClickListener
import extensions.FragmentUtils
import listeners.ClickHandler

class CN86ReActiveFragment: Fragment() {
    /**
     * Root view from onCreateView; onViewCreated reads phoneNumberText and the confirm button from
     * it rather than from its view parameter.
     */
    lateinit var mView: View
    lateinit var phoneNumberText: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(R.layout.fragment_cn86_reactive, container, false)
        return mView;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_back_left_arrow)!!.setOnClickListener(ClickHandler(this, 11));
        (view.findViewById<View>(R.id.txt_navigation_title) as TextView).text = requireActivity().title
        phoneNumberText = mView.findViewById<TextView?>(R.id.phone_number_text)!!;
        mView.findViewById<View>(R.id.confirm_btn)!!.setOnClickListener(ActionClickListener(this, 13))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The string resource is a format pattern, and the line's mobile number (a suspended line
        // has no China number) fills its placeholder.
        phoneNumberText.text = String.format(
            getString(R.string.nw_china_restart_the_service),
            FragmentUtils.sharedState(this@CN86ReActiveFragment).phoneNumber()
        )
    }

    /**
     * The title is set again from the activity's title on each resume.
     */
    override fun onResume() {
        super.onResume()
        (requireView().findViewById<View>(R.id.txt_navigation_title) as TextView).text = requireActivity().title
    }
}
