/*
 * Shows and edits one user group's anti-jamming minutes and phone number. On view creation it asks
 * the controller to load the group by groupId, and the controller answers through
 * onUserGroupResponse, which fills the phone field and selects the matching minutes button. Saving
 * reads both inputs and sends an update, and onUserGroupUpdated then shows a popup and leaves the
 * screen. Both callbacks write to binding, so the load starts only after binding has been
 * inflated.
 */
package com.ralnoto.femax.ui.fragments.impianto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.ralnoto.femax.R
import com.ralnoto.femax.controllers.AntijammingController
import com.ralnoto.femax.controllers.AntijammingControllerImpl
import com.ralnoto.femax.databinding.FragmentAntijammingBinding
import com.ralnoto.femax.model.UserGroup
import com.ralnoto.femax.ui.activities.MainActivity
import com.ralnoto.femax.ui.fragments.util.popupWithResult
import com.commit451.teleprinter.Teleprinter
import eu.daldafen.kreatine.DialogEvent
import eu.daldafen.kreatine.FragmentArgumentDelegate
import eu.daldafen.kreatine.autodispose
import eu.daldafen.kreatine.textString

class AntijammingFragment : Fragment(), AntijammingController.Screen {

    companion object {
        @JvmStatic
        fun newInstance(groupId: Int): AntijammingFragment =
            AntijammingFragment().apply {
                // groupId is set on the new instance so that onCreateView can use it for the load
                // request.
                this.groupId = groupId
            }
    }

    private lateinit var binding: FragmentAntijammingBinding
    private var groupId: Int by FragmentArgumentDelegate()

    /**
     * The fragment passes itself as the Screen that receives the controller's callbacks.
     */
    private val controller = AntijammingControllerImpl(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAntijammingBinding.inflate(inflater, container, false).also {
            it.setFragment(this)
        }

        binding.toolbar.setNavigationOnClickListener {
            // The host is cast to MainActivity, so any other host throws ClassCastException here.
            val activity = activity as MainActivity
            Teleprinter(activity).hideKeyboard()
            activity.popFragment()
        }

        // The result arrives in onUserGroupResponse, and autodispose ties the call to this
        // fragment.
        controller.getUserGroup(groupId).autodispose(this)

        return binding.root
    }

    fun onBtnAntijammingSaveClick(view: View) {
        // The checked button's label is the value: a button labelled "15" gives 15, no selection
        // gives 0, and a non-numeric label throws NumberFormatException.
        val minute = binding.radiogroupMinuti.checkedChildView?.let { (it as TextView).textString().toInt() } ?: 0
        val phonenumber = binding.txtPhonenumber.textString()

        // A successful update is reported through onUserGroupUpdated.
        controller.updateUserGroup(groupId, minute, phonenumber).autodispose(this)
    }

    override fun onUserGroupResponse(userGroup: UserGroup) {
        binding.txtPhonenumber.setText(userGroup.anti_jamming_telephone)

        // Select the radio button whose label matches the stored minutes
        binding.radiogroupMinuti.checkedChildView =
            binding.radiogroupMinuti.children.firstOrNull { (it as TextView).textString() == userGroup.anti_jamming_time.toString() }
    }

    override fun onUserGroupUpdated() {
        // The fragment is popped only when the popup emits its DialogEvent.
        popupWithResult(R.string.antijamming_saved_ok).observe(this, Observer<DialogEvent> {
            // Pop back
            (activity as MainActivity).popFragment()
        })
    }
}
