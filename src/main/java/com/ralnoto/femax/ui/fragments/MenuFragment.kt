/*
 * Builds the main menu screen. Two taps open URLs held in string resources through an ACTION_VIEW
 * intent, and two others ask the host MainActivity to show the contacts or info fragment. A label
 * shows version values that are written into the code.
 */
package com.ralnoto.femax.ui.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralnoto.femax.R
import com.ralnoto.femax.ui.activities.MainActivity

class MenuFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself.
        val view = inflater.inflate(R.layout.fragment_menu, container, false)!!

        view.findViewById<TextView>(R.id.btn_site)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // An ACTION_VIEW intent with no app able to handle it throws, and the empty
                    // catch turns that into a tap that does nothing instead of a crash.
                    try {
                        val mBrowserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.contatti_site)))
                        startActivity(mBrowserIntent)
                    } catch (ignored: Exception) {
                    }
                }
            })
        view.findViewById<ImageView>(R.id.btn_able_site)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        try {
                            val mBrowserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.able_site)))
                            startActivity(mBrowserIntent)
                        } catch (ignored: Exception) {
                        }
                    }
                })

        // The cast requires the host to be MainActivity; it throws if the fragment is hosted
        // elsewhere or is detached when the click arrives.
        view.findViewById<TextView>(R.id.btn_contacts)
            .setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View) {
            (activity as MainActivity).goto(MenuContattiFragment())
        }
    })

        view.findViewById<TextView>(R.id.btn_info)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    (activity as MainActivity).goto(MenuInfoFragment())
                }
            })

        // These are literals, not values read from the package, so they stay the same until edited
        // here.
        val versionName = "1.0.6"
        val versionCode = 16
        val versionCommit = "6d4b6c9-2c83fd7"

        val txtVersion = view.findViewById<TextView>(R.id.txt_version)
        // The menu_version format string receives four arguments in this order: name, code, commit
        // and a trailing string.
        txtVersion.text = getString(R.string.menu_version, versionName, versionCode, versionCommit, "")

        return view
    }


}
