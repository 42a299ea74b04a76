/*
 * Offers a choice between two data top-up screens. Its two buttons navigate with the action for HK
 * usage or for China roaming. The title comes from the current navigation destination's label, set
 * in the view itself in onViewCreated and passed to FragmentUtils.setTitle on each onResume.
 */
package com.prilenor.app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.prilenor.app.R
import h9.FragmentUtils
import l8.ClickHandler

class DataTopupFragment : Fragment(), View.OnClickListener {

    companion object {
        const val ZERO= 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_data_topup, container, false)
    }

    override fun onResume() {
        super.onResume()
        val dest = findNavController().currentDestination
        FragmentUtils.setTitle(this, dest?.label.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back arrow gets its own ClickHandler, so onClick below sees only the two usage
        // buttons.
        view.findViewById<View>(R.id.btn_back_left_arrow).setOnClickListener(ClickHandler (this, 15));
        val title_view = view.findViewById<TextView>(R.id.txt_navigation_title)
        val dest = findNavController().currentDestination
        title_view.text = dest?.label

        view.findViewById<View>(R.id.button_hk_usage).setOnClickListener(this)
        view.findViewById<View>(R.id.button_cn_usage).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches neither branch, so the click is ignored.
        val id= v?.id
        if (id == R.id.button_hk_usage) {
            // Both actions are defined in the navigation graph, and they work only while this
            // fragment is the current destination.
            findNavController().navigate(R.id.action_data_topup_to_hk, null, null)
        } else if (id == R.id.button_cn_usage) {
            findNavController().navigate(R.id.action_data_topup_to_china_roaming, null, null)
        }
    }
}
