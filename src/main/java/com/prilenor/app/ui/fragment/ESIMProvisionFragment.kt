/*
 * Shows the terms-and-conditions text passed in the "tc" argument as HTML, then passes the text
 * view to TextViewHelper.applyLinks. Either the confirm button or the close button returns to the
 * previous screen. onViewCreated finds the views and wires the buttons before onActivityCreated
 * fills policyTxt, and the lateinit field depends on that order.
 */
package com.prilenor.app.ui.fragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.prilenor.app.R
import extensions.FragmentUtils
import util.TextViewHelper
import click.ActionClickListener
import nav.NavHelper

class ESIMProvisionFragment : Fragment(), View.OnClickListener {

    lateinit var mView : View
    lateinit var policyTxt : TextView

    override fun onActivityCreated(
        savedInstanceState: Bundle?
    ) {
        super.onActivityCreated(savedInstanceState)

        val termsAndconditions : String?
            = arguments?.getString("tc")

        // The argument is rendered with Html.fromHtml before the links helper is applied to the
        // view.
        policyTxt.setText(Html.fromHtml(termsAndconditions))
        TextViewHelper.applyLinks(policyTxt)
    }

    /**
     * Both buttons do the same thing: they pop back one destination without returning a result.
     */
    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.confirm_btn -> {
                NavHelper.findNavController(this@ESIMProvisionFragment)
                    .navigateUp()
            }

            R.id.close_btn -> {
                NavHelper.findNavController(this@ESIMProvisionFragment)
                    .navigateUp()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView =  inflater.inflate(R.layout.fragment_esim_provision, container, false)
        return mView
    }

    override fun onResume() {
        super.onResume()
        // The title key is the current destination id as a string, and a null destination gives
        // "null".
        FragmentUtils.setTitle(this, NavHelper.findNavController(this).currentDestination?.id.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view!!.findViewById<View>(R.id.btn_back_left_arrow)
            .setOnClickListener(ActionClickListener(this@ESIMProvisionFragment, 21))
        FragmentUtils.setSubtitle(this, NavHelper.findNavController(this).currentDestination?.id)

        // Assigned here because onActivityCreated reads policyTxt after this method has run.
        policyTxt = mView!!.findViewById<View>(R.id.policy_txt) as TextView

        mView!!.findViewById<View>(R.id.close_btn).setOnClickListener(this@ESIMProvisionFragment)
        mView!!.findViewById<View>(R.id.confirm_btn).setOnClickListener(this@ESIMProvisionFragment)
    }
}
