/*
 * Renders the sign-up form and sends its five inputs to a RegisterControllerImpl that reports back
 * through onResponse or onError. Registration stays disabled until the terms checkbox is ticked.
 * On success the fragment pops back to the previous screen and shows a confirmation snackbar. On
 * failure, server field errors are spread across the matching input layouts, and any other failure
 * goes to a popup.
 */
package com.ralnoto.femax.ui.fragments.prelogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import com.ralnoto.femax.R
import com.ralnoto.femax.controllers.RegisterController
import com.ralnoto.femax.controllers.RegisterControllerImpl
import com.ralnoto.femax.repositories.REGISTER_FIELD_EMAIL
import com.ralnoto.femax.repositories.REGISTER_FIELD_FIRST_NAME
import com.ralnoto.femax.repositories.REGISTER_FIELD_LAST_NAME
import com.ralnoto.femax.repositories.REGISTER_FIELD_PASSWORD1
import com.ralnoto.femax.repositories.REGISTER_FIELD_PASSWORD2
import com.ralnoto.femax.repositories.REGISTER_FIELD_USERNAME
import com.ralnoto.femax.repositories.utils.ResponseException
import com.ralnoto.femax.ui.activities.PreLoginActivity
import com.ralnoto.femax.ui.fragments.util.popup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import eu.daldafen.log.Log
import org.json.JSONObject

class RegisterFragment : Fragment(), RegisterController.Screen {
    private val registerController = RegisterControllerImpl(this)

    override fun onCreateView(inflater : LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?) : View? {
        val view = inflater.inflate(R.layout.fragment_register, container, false)

        // Registration is only possible once the terms of service are accepted
        view.findViewById<CheckBox>(R.id.chk_accept_tos).setOnCheckedChangeListener { buttonView, isChecked ->
            view.findViewById<Button>(R.id.btn_register).apply {
                isEnabled = isChecked
            }
        }
        // The initial state is forced in both places because setting isChecked to a value it
        // already has may not fire the listener, so the button is disabled explicitly as well.
        view.findViewById<CheckBox>(R.id.chk_accept_tos).isChecked = false
        view.findViewById<Button>(R.id.btn_register).isEnabled = false

        view.findViewById<Button>(R.id.btn_register).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The arguments go in the order email, password1, password2, first name, last
                // name; no separate username is collected.
                registerController.register(
                    requireView().findViewById<TextInputEditText>(R.id.txt_email).text.toString(),
                    requireView().findViewById<TextInputEditText>(R.id.txt_password1).text.toString(),
                    requireView().findViewById<TextInputEditText>(R.id.txt_password2).text.toString(),
                    requireView().findViewById<TextInputEditText>(R.id.txt_first_name).text.toString(),
                    requireView().findViewById<TextInputEditText>(R.id.txt_last_name).text.toString())
            }
        })
        view.findViewById<Button>(R.id.txt_login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The login link just goes back, relying on the back stack to return to the
                // previous screen.
                activity!!.onBackPressed()
            }
        })
        return view
    }

    /**
     * Navigates back before showing the snackbar on the host activity, which assumes the host is a
     * PreLoginActivity; the cast throws otherwise.
     */
    override fun onResponse(response: JSONObject) {
        Log.d("Registration done, response: " + response, this)
        val activity = activity as PreLoginActivity
        activity.onBackPressed()
        activity.snackBar (activity.getString(R.string.register_done), 8000)
    }

    override fun onError(t: Throwable) {
        Log.e("Error during register", t, this)
        if (t is ResponseException) {
            // Every layout is assigned, including null when the map lacks its key, so errors from
            // an earlier attempt are cleared. The email layout falls back to the username key. For
            // example, {username: "taken"} shows "taken" under email and clears the other four
            // layouts. There are no text watchers here, so the messages stay until the next
            // submit.
            if (!t.fieldErrors.isEmpty()) {
                (activity as PreLoginActivity).snackBar (getString(R.string.register_error), isError = true)
                requireView().findViewById<TextInputLayout>(R.id.til_email).error = t.fieldErrors[REGISTER_FIELD_EMAIL] ?: t.fieldErrors[REGISTER_FIELD_USERNAME]
                requireView().findViewById<TextInputLayout>(R.id.til_password1).error = t.fieldErrors[REGISTER_FIELD_PASSWORD1]
                requireView().findViewById<TextInputLayout>(R.id.til_password2).error = t.fieldErrors[REGISTER_FIELD_PASSWORD2]
                requireView().findViewById<TextInputLayout>(R.id.til_first_name).error = t.fieldErrors[REGISTER_FIELD_FIRST_NAME]
                requireView().findViewById<TextInputLayout>(R.id.til_last_name).error = t.fieldErrors[REGISTER_FIELD_LAST_NAME]
            } else {
                popup(t)
            }
        } else {
            popup(t)
        }
    }

}
