/*
 * Robolectric tests of the add-system wizard, reached either from the list toolbar or through goto
 * with a serial. The wizard is a PagedViewSwitcher whose displayed child is the current page: 0
 * for the serial, 1 for the user slot, 2 for the two codes and 3 for the review. The tests type
 * into fields and press each page's next button, then check the field errors, the dialog messages,
 * the page index and the backend's user groups.
 */
package com.ralnoto.femax.ui.impianti

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import com.ralnoto.femax.R
import com.ralnoto.femax.ui.activities.MainActivity
import com.ralnoto.femax.ui.fragments.ListaImpiantiFragment
import com.ralnoto.femax.ui.fragments.impianto.AggiungiImpiantoFragment
import com.ralnoto.femax.ui.views.PagedViewSwitcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class AggiungiImpiantoTest : MainScreenTest() {

    private lateinit var main: MainActivity
    /**
     * Read again on every access, so it always follows the fragment currently hosted.
     */
    private val wizard get() = main.hostedFragment()!!.requireView()
    /**
     * Index of the page currently shown.
     */
    private val page get() = wizard.findViewById<PagedViewSwitcher>(R.id.viewswitcher).displayedChild

    private fun start() {
        main = mainScreen()
    }

    /** Opens the wizard from the list's toolbar item, as the user does. */
    private fun openWizard() {
        val menu = main.findViewById<Toolbar>(R.id.toolbar).menu
        // Checks that item 0 is the add item before it is triggered.
        assertEquals(main.getString(R.string.lista_impianti_menu_aggiungi), menu.getItem(0).title.toString())
        menu.performIdentifierAction(menu.getItem(0).itemId, 0)
        waitUntil("the wizard") { main.hostedFragment() is AggiungiImpiantoFragment }
    }

    private fun type(id: Int, text: String) = wizard.findViewById<TextView>(id).setText(text)

    private fun click(id: Int) {
        wizard.findViewById<View>(id).performClick()
        waitUntil("the click handled") { true }
    }

    /**
     * With one argument both codes are equal, so the mismatch check passes.
     */
    private fun enterCodes(code1: String, code2: String = code1) {
        type(R.id.txt_codice1, code1)
        type(R.id.txt_codice2, code2)
        click(R.id.btn_addimpianto3_next)
    }

    /**
     * Goes from page 0 to page 3 without choosing a slot on page 1.
     */
    private fun pagesFromSerialToReview(serial: String, code: String) {
        type(R.id.txt_seriale, serial)
        click(R.id.btn_addimpianto1_next)
        click(R.id.btn_addimpianto2_next)
        enterCodes(code)
        assertEquals(3, page)
    }

    @Test
    fun addingWithTheRightCodeAddsTheSystem() {
        start()
        openWizard()
        pagesFromSerialToReview("FX00002002", "1234")
        // With no slot chosen, the review shows user slot "1".
        assertEquals(main.getString(R.string.add_impianto_4_review_utenza, "1"), wizard.text(R.id.txt_impianto_review_utenza))
        click(R.id.btn_addimpianto4_next)

        waitUntil("the list with the new system") { names(main) == listOf("Casa", "Ufficio") }
        assertEquals(main.getString(R.string.add_impianto_success), ShadowToast.getTextOfLatestToast())
        // User 1 becomes the only member of the group named "1" on that product.
        assertTrue(backend.inspect { s -> s.productBySerial("FX00002002")!!.userGroups.single { it.name == "1" }.members == setOf(1L) })
    }

    @Test
    fun aWrongCodeShowsTheServersMessage() {
        start()
        openWizard()
        pagesFromSerialToReview("FX00002002", "4321")
        click(R.id.btn_addimpianto4_next)

        // The rejection message comes from the server. The wizard stays open and the product stays
        // unattached.
        waitUntil("the server's error") { latestDialogMessage() == "Codice utente non valido." }
        assertTrue(main.hostedFragment() is AggiungiImpiantoFragment)
        assertTrue(backend.inspect { s -> !s.productBySerial("FX00002002")!!.isAttachedTo(1) })
    }

    /** As the detail's "add a user code" opens it: with the serial, on page 2; here for the admin slot. */
    @Test
    fun theWizardOpenedWithASerialStartsAtTheUserSlotAndRegisters() {
        start()
        // Given a serial, the wizard skips page 0 and opens at page 1.
        main.goto(AggiungiImpiantoFragment.newInstance("FX00002002"))
        waitUntil("the wizard") { main.hostedFragment() is AggiungiImpiantoFragment }
        assertEquals(1, page)
        // The admin slot ends up as the group named "0".
        click(R.id.btn_utenza_amministratore)
        click(R.id.btn_addimpianto2_next)
        enterCodes("9999")
        click(R.id.btn_addimpianto4_next)

        waitUntil("back on the list") { main.hostedFragment() is ListaImpiantiFragment }
        assertTrue(backend.inspect { s -> s.productBySerial("FX00002002")!!.userGroups.single { it.name == "0" }.members == setOf(1L) })
    }

    @Test
    fun theSerialMustBeGivenWithThePrefixAndTheLength() {
        start()
        openWizard()
        click(R.id.btn_addimpianto1_next)
        // An empty serial is flagged on its field, with no dialog.
        assertEquals(main.getString(R.string.err_empty_field), wizard.findViewById<TextInputLayout>(R.id.til_seriale).error)

        // Wrong prefix: the dialog names the expected "FX".
        type(R.id.txt_seriale, "XX00002002")
        click(R.id.btn_addimpianto1_next)
        assertEquals(main.getString(R.string.add_impianto_1_err_wrong_format, "FX"), latestDialogMessage())

        // Nine characters instead of ten, so the length message shows, and the page stays at 0.
        type(R.id.txt_seriale, "FX0000200")
        click(R.id.btn_addimpianto1_next)
        assertEquals(main.getString(R.string.add_impianto_1_err_wrong_len, 10), latestDialogMessage())
        assertEquals(0, page)
    }

    @Test
    fun theTwoCodesMustBeGivenAndMatch() {
        start()
        openWizard()
        type(R.id.txt_seriale, "FX00002002")
        click(R.id.btn_addimpianto1_next)
        click(R.id.btn_addimpianto2_next)

        // Only the empty second code gets an error; the first stays clear.
        enterCodes("1234", "")
        assertEquals(main.getString(R.string.err_empty_field), wizard.findViewById<TextInputLayout>(R.id.til_codice2).error)
        assertEquals(null, wizard.findViewById<TextInputLayout>(R.id.til_codice1).error)

        // Both codes are filled but differ, so a dialog shows and the wizard stays on page 2.
        enterCodes("1234", "1243")
        assertEquals(main.getString(R.string.add_impianto_3_err_code_mismatch), latestDialogMessage())
        assertEquals(2, page)
    }
}
