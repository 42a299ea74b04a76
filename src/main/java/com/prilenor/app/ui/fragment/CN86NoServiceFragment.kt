package com.prilenor.app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.prilenor.app.R

import actions.ActionClickListener
import listeners.BackClickListener

/**
 * Static screen whose back arrow and apply button each get a listener with its own code (12 and
 * 7). The title is the hosting activity's title.
 */
class CN86NoServiceFragment: Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_cn86_server, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_back_left_arrow)!!.setOnClickListener(ActionClickListener(this, 12))
        (view.findViewById<View>(R.id.txt_navigation_title) as TextView).text = requireActivity().title
        view.findViewById<View>(R.id.apply_btn)!!.setOnClickListener(BackClickListener(this, 7))
    }

    override fun onResume() {
        super.onResume()
        // The title is re-applied on every resume.
        (requireView().findViewById<View>(R.id.txt_navigation_title) as TextView).text = requireActivity().title
    }

}
