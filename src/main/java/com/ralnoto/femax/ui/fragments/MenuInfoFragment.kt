/*
 * Shows the company info layout, and its toolbar navigation button triggers the host activity's
 * back handling.
 */
package com.ralnoto.femax.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.ralnoto.femax.R

class MenuInfoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_menu_infoazienda, container, false)!!
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // activity!! throws if the click arrives after the fragment has been detached.
                activity!!.onBackPressed()
            }
        })
        return view
    }



}
