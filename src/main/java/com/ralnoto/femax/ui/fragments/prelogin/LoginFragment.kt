/*
 * Renders the email/password login screen and hands its input to a LoginControllerImpl that is
 * built with this fragment as its screen, so results come back through onResponse,
 * onResetPasswordOk and onError. The login button sends the current username and password, and the
 * forgot-password button sends the username as an email to start a reset. Error messages appear on
 * the input layouts or in a popup. Text watchers clear those messages as the user edits.
 */
package com.ralnoto.femax.ui.fragments.prelogin

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.ralnoto.femax.R
import com.ralnoto.femax.controllers.LoginController
import com.ralnoto.femax.controllers.LoginControllerImpl
import com.ralnoto.femax.repositories.Token
import com.ralnoto.femax.repositories.utils.ResponseException
import com.ralnoto.femax.ui.activities.PreLoginActivity
import com.ralnoto.femax.ui.fragments.util.errorPopupMessage
import com.ralnoto.femax.ui.fragments.util.popup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import eu.daldafen.kreatine.SimpleTextWatcher
import eu.daldafen.kreatine.autodispose
import eu.daldafen.kreatine.textString

class LoginFragment : Fragment(), LoginController.Screen {
    /**
     * Built once per fragment instance with the fragment itself, which is how the controller
     * reaches the Screen callbacks below.
     */
    private val loginController = LoginControllerImpl(this)

    override fun onCreateView(inflater : LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?) : View? {
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        view.findViewById<Button>(R.id.btn_login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Reads both fields at click time via requireView(), then passes the controller's
                // return value to autodispose with this fragment.
                loginController.loginViaEmail(
                    requireView().findViewById<TextInputEditText>(R.id.txt_username).text.toString(),
                    requireView().findViewById<TextInputEditText>(R.id.txt_password).text.toString()).autodispose(this@LoginFragment)
            }
        })
        view.findViewById<Button>(R.id.txt_register).setOnClickListener {
            (activity as PreLoginActivity).gotoRegister()
        }
        // Reset needs the username field as the email; an empty field sets an inline error instead
        // of calling the controller.
        view.findViewById<Button>(R.id.txt_password_forgot).setOnClickListener {
            val email = view.findViewById<TextInputEditText>(R.id.txt_username).textString()
            if (email.isNotEmpty()) {
                loginController.resetPassword(email)
            } else {
                view.findViewById<TextInputLayout>(R.id.til_username).error = "Inserisci l'e-mail"
            }
        }
        // Editing the username clears any message that onError or the forgot-password check put on
        // its layout.
        view.findViewById<TextInputEditText>(R.id.txt_username).addTextChangedListener (object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                view.findViewById<TextInputLayout>(R.id.til_username).error = null
            }
        })
        view.findViewById<TextInputEditText>(R.id.txt_password).addTextChangedListener (object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                view.findViewById<TextInputLayout>(R.id.til_password).error = null
            }
        })
        view.findViewById<Button>(R.id.txt_password_forgot).addTextChangedListener (object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                view.findViewById<TextInputLayout>(R.id.til_username).error = null
            }
        })
        return view
    }

    override fun onResetPasswordOk() {
        popup("Email di reset password inviata. Segui le istruzioni che ti abbiamo inviato.")
    }

    /**
     * The token is not used here; a successful login only moves on to the main activity.
     */
    override fun onResponse(token: Token) {
        (activity as PreLoginActivity).gotoMainActivity()
    }

    /**
     * Field errors take priority: only the "email" and "password" keys are shown inline, under the
     * username and password layouts. For example, {"email": "x"} marks just the username layout,
     * and other keys are dropped without a popup. With no field errors, the server's non-field
     * message is preferred over the generic popup.
     */
    override fun onError(t: Throwable) {
        if (t is ResponseException) {
            if (!t.fieldErrors.isEmpty()) {
                t.fieldErrors["email"]?.let {
                    requireView().findViewById<TextInputLayout>(R.id.til_username).error = it
                }
                t.fieldErrors["password"]?.let {
                    requireView().findViewById<TextInputLayout>(R.id.til_password).error = it
                }
            } else {
                if (!t.nonFieldsErrors.isNullOrEmpty())
                    popup(t.nonFieldsErrors!!)
                else
                    popup(errorPopupMessage(R.string.err_generic_exception, t))
            }
        } else {
            popup(errorPopupMessage(R.string.err_generic_exception, t))
        }
    }

}
