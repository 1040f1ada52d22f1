/*
 * Shows the contact details with a toolbar back button. Tapping the address, phone or email opens
 * an ACTION_VIEW intent for a URI built from string resources, and the system picks the app that
 * handles it.
 */
package com.ralnoto.femax.ui.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ralnoto.femax.R

import kotlinx.android.synthetic.main.fragment_menu_contatti.view.*

class MenuContattiFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_menu_contatti, container, false).apply {
            toolbar.setNavigationOnClickListener { activity!!.onBackPressed() }
            txt_address.setOnClickListener {
                val uri = Uri.parse(getString(R.string.menu_contacts_address_url))
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
            txt_phone.setOnClickListener {
                // The tel: and mailto: prefixes turn the bare values into URIs that a dialer or
                // mail app can open. ACTION_VIEW fills in the number and does not place the call.
                val uri = Uri.parse("tel:" + getString(R.string.menu_contacts_phone_v))
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
            txt_email.setOnClickListener {
                val uri = Uri.parse("mailto:" + getString(R.string.menu_contacts_email_v))
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
        }
    }
}
