/*
 * Tests the pre-login screens: registration, login, a wrong password and password reset. Helpers
 * type into and click views by id and read TextInputLayout errors. Outcomes are read from snackbar
 * or popup texts, the hosted fragment, the activity started next and the backend's state.
 * shownTexts and popupMessage are internal, and SessionTest uses shownTexts too.
 */
package com.ralnoto.femax.ui.prelogin

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.ralnoto.femax.JobTest
import com.ralnoto.femax.R
import com.ralnoto.femax.ui.activities.MainActivity
import com.ralnoto.femax.ui.activities.PreLoginActivity
import com.ralnoto.femax.ui.fragments.prelogin.LoginFragment
import com.ralnoto.femax.ui.fragments.prelogin.RegisterFragment
import eu.daldafen.kreatine.MessageDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Texts of the TextViews shown in the activity's window (snackbars included). */
internal fun Activity.shownTexts(): List<String> {
    val texts = mutableListOf<String>()
    fun walk(v: View) {
        // isShown skips views that are hidden or inside a hidden parent; the walk covers the whole
        // decor view, which holds a snackbar's views too.
        if (v is TextView && v.isShown) texts += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(window.decorView)
    return texts
}

/** The message of the popup LoginFragment/RegisterFragment show, if any. */
internal fun PreLoginActivity.popupMessage(): String? =
    (supportFragmentManager.findFragmentByTag("error") as? MessageDialogFragment)
        ?.dialog?.findViewById<TextView>(android.R.id.message)?.text?.toString()

class PreLoginTest : JobTest() {

    private lateinit var activity: PreLoginActivity

    // setText sets the field directly, without key events.
    private fun type(id: Int, text: String) = activity.findViewById<TextView>(id).setText(text)
    private fun click(id: Int) = activity.findViewById<View>(id).performClick()
    // Null when the layout shows no error.
    private fun errorOf(id: Int) = activity.findViewById<TextInputLayout>(id).error?.toString()

    private fun openLogin() {
        activity = launch(PreLoginActivity::class.java)
        waitUntil("the login form") { activity.hostedFragment() is LoginFragment }
    }

    private fun openRegisterForm() {
        openLogin()
        click(R.id.txt_register)
        waitUntil("the register form") { activity.hostedFragment() is RegisterFragment }
        val register = activity.findViewById<Button>(R.id.btn_register)
        // Register stays disabled until the terms checkbox is ticked.
        assertFalse(register.isEnabled)
        click(R.id.chk_accept_tos)
        assertTrue(register.isEnabled)
    }

    private fun fillRegisterForm(email: String, password1: String, password2: String, first: String, last: String) {
        type(R.id.txt_email, email)
        type(R.id.txt_password1, password1)
        type(R.id.txt_password2, password2)
        type(R.id.txt_first_name, first)
        type(R.id.txt_last_name, last)
        // Fields are set first, then one click submits them.
        click(R.id.btn_register)
    }

    @Test
    fun aNewAccountRegistersThenLogsInToTheMainScreen() {
        openRegisterForm()
        // An e-mail the backend does not know yet, with matching passwords.
        fillRegisterForm("luigi@example.com", "pw-luigi", "pw-luigi", "Luigi", "Verdi")

        val done = activity.getString(R.string.register_done)
        waitUntil("back on login with the register_done snackbar") {
            activity.hostedFragment() is LoginFragment && done in activity.shownTexts()
        }
        // The account was created on the backend with the entered last name.
        assertEquals("Verdi", backend.inspect { it.accountByEmail("luigi@example.com")?.lastName })

        type(R.id.txt_username, "luigi@example.com")
        type(R.id.txt_password, "pw-luigi")
        click(R.id.btn_login)

        assertTrue(launchStarted() is MainActivity)
        // A successful login starts the main screen and finishes the pre-login one.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun registerFieldErrorsShowOnTheirFieldsAndLoginGoesBack() {
        openRegisterForm()
        // Three faults at once: an e-mail the backend already has, two different passwords, and a
        // last name of a single space, which counts as empty.
        fillRegisterForm("mario@example.com", "uno", "due", "Luigi", " ")

        val error = activity.getString(R.string.register_error)
        waitUntil("the register_error snackbar") { error in activity.shownTexts() }
        // Each error shows on its own field; the first name is valid and gets none.
        assertEquals("Un utente è già registrato con questo indirizzo e-mail.", errorOf(R.id.til_email))
        assertEquals("Le due password non coincidono.", errorOf(R.id.til_password2))
        assertEquals("Questo campo è obbligatorio.", errorOf(R.id.til_last_name))
        assertNull(errorOf(R.id.til_first_name))

        // The login link on the register form goes back to the login form.
        click(R.id.txt_login)
        waitUntil("the login form again") { activity.hostedFragment() is LoginFragment }
    }

    @Test
    fun aWrongPasswordShowsTheServerMessageAndStaysOnLogin() {
        openLogin()
        type(R.id.txt_username, "mario@example.com")
        type(R.id.txt_password, "sbagliata")
        click(R.id.btn_login)

        waitUntil("the error popup") { activity.popupMessage() != null }
        assertEquals("Impossibile accedere con le credenziali fornite.", activity.popupMessage())
        // A failed login keeps the login form, does not finish and starts nothing.
        assertTrue(activity.hostedFragment() is LoginFragment)
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun aPasswordResetNeedsTheEmailThenShowsItsPopup() {
        openLogin()
        click(R.id.txt_password_forgot)
        // With the username empty, the reset is refused on the field itself.
        assertEquals("Inserisci l'e-mail", errorOf(R.id.til_username))

        type(R.id.txt_username, "mario@example.com")
        // Typing into the field clears its error.
        assertNull(errorOf(R.id.til_username))
        click(R.id.txt_password_forgot)

        waitUntil("the reset popup") { activity.popupMessage() != null }
        assertEquals("Email di reset password inviata. Segui le istruzioni che ti abbiamo inviato.", activity.popupMessage())
        // The backend holds exactly this one reset request.
        assertEquals(listOf("mario@example.com"), backend.inspect { it.passwordResets.toList() })
    }
}
