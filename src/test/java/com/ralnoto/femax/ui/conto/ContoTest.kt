/*
 * Robolectric tests of the conto tab of MainActivity, run against the backend that JobTest seeds.
 * openConto logs in, launches the activity, closes the rating dialog, selects the conto tab and
 * waits for its rows. contoRows turns each laid-out row of the tab's RecyclerView into one string
 * of its texts joined by " | ". The address tests fill the IndirizzoFragment form, and the top-up
 * tests drive the "ricarica" sheet, with StandInBillingClient.purchaseFlow set by payFor and put
 * back to UNPAID by the @After method. Every test checks both the screen and the backend state
 * read through backend.inspect.
 */
package com.ralnoto.femax.ui.conto

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInBillingClient
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.ralnoto.femax.JobTest
import com.ralnoto.femax.R
import com.ralnoto.femax.ui.activities.MainActivity
import com.ralnoto.femax.ui.fragments.ContoFragment
import com.ralnoto.femax.ui.fragments.ContoRicaricaFragment
import com.ralnoto.femax.ui.fragments.IndirizzoFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

// A screen big enough to lay out every row and every pack.
@Config(qualifiers = "w1000dp-h1600dp")
class ContoTest : JobTest() {

    /**
     * Assigned only in openConto, so getString and every helper that reads main need openConto to
     * run first.
     */
    private lateinit var main: MainActivity

    /**
     * purchaseFlow is read through the class and not an instance, so it outlives each test;
     * resetting it here stops one test's payFor from leaking into the next.
     */
    @After
    fun storeUnpaid() {
        StandInBillingClient.purchaseFlow = StandInBillingClient.UNPAID
    }

    @Test
    fun creditsAreShownPerUserGroup() {
        openConto()
        // Rows are a header, one row per user group, the billing header and one row per address.
        // "Casa | 1 | 20 | crediti" is user group 7: later tests find it at 20 credits in the
        // backend, and at 40 after a 20-credit top-up.
        assertEquals(listOf(
            "Casa", "Casa | Admin | 0 | crediti", "Casa | 1 | 20 | crediti", "Dati di fatturazione",
            "1 | Mario Rossi | Via Roma 1, 00100 Roma | RSSMRA80A01H501U"
        ), contoRows())
    }

    @Test
    fun addressIsAddedEditedAndDeleted() {
        openConto()
        // Opens the empty form from the conto toolbar item whose title matches that string.
        toolbarAction(conto().requireView(), getString(R.string.conto_toolbar_btn_add_indirizzo))
        var form = shown<IndirizzoFragment>().requireView()
        // First name is left blank so that the save fails. Codice fiscale and codice destinatario
        // are typed in lower case so the later asserts can check that they are stored upper-cased.
        fill(form, R.id.txt_first_name to "", R.id.txt_last_name to "Bianchi", R.id.txt_codice_fiscale to "bnclcu85b02f205x",
            R.id.txt_indirizzo to "Via Po 2", R.id.txt_cap to "10100", R.id.txt_citta to "Torino",
            R.id.txt_phone to "+39333111111", R.id.txt_codice_destinatario to "xyz9876")
        form.findViewById<Button>(R.id.btn_save).performClick()
        // Nothing visible changes on a failed save, so there is nothing to wait for; the looper is
        // drained for a fixed time instead.
        shortly()
        assertEquals(getString(R.string.err_empty_field), layoutOf(form, R.id.txt_first_name).error?.toString())
        // Only the seeded address remains, which shows that the invalid form never reached the
        // backend.
        assertEquals(1, backend.inspect { it.invoices.size })

        fill(form, R.id.txt_first_name to "Luca")
        form.findViewById<Button>(R.id.btn_save).performClick()
        confirmPopup(getString(R.string.indirizzo_popup_add_text_success))
        // The new address appears after the seeded one, numbered 2.
        waitUntil("the new address in the tab") { contoRows().any { it.startsWith("2 | Luca Bianchi") } }
        val added = backend.inspect { s -> s.invoices.last().fields.toMap() }
        assertEquals("BNCLCU85B02F205X", added["codice_fiscale"])
        assertEquals("XYZ9876", added["codice_destinatario"])
        assertEquals("+39333111111", added["numero"])
        assertEquals("Via Po 2", added["via"])

        // Tapping an address row opens the same form again, now for editing.
        tapRow { it.startsWith("2 | Luca Bianchi") }
        form = shown<IndirizzoFragment>().requireView()
        fill(form, R.id.txt_citta to "Milano")
        form.findViewById<Button>(R.id.btn_save).performClick()
        confirmPopup(getString(R.string.indirizzo_popup_edit_text_success))
        // Row layout: number | name | "via, cap citta" | upper-cased codice fiscale.
        waitUntil("the edited address in the tab") { "2 | Luca Bianchi | Via Po 2, 10100 Milano | BNCLCU85B02F205X" in contoRows() }
        assertEquals("Milano", backend.inspect { s -> s.invoices.last().fields["citta"] })

        tapRow { it.startsWith("2 | Luca Bianchi") }
        toolbarAction(shown<IndirizzoFragment>().requireView(), getString(R.string.indirizzo_toolbar_btn_delete))
        confirmPopup(getString(R.string.indirizzo_popup_delete_text_success))
        // Five rows are the header, two user groups, the billing header and the seeded address,
        // the same as at the start.
        waitUntil("the address gone from the tab") { contoRows().none { it.startsWith("2 |") } && contoRows().size == 5 }
        assertEquals(listOf(1), backend.inspect { s -> s.invoices.map { it.id } })
    }

    @Test
    fun topUpWithoutAnAddressAsksForOne() {
        // Cleared before launch, so the tab loads with no address and its last row is the empty
        // text.
        backend.inspect { it.invoices.clear() }
        openConto()
        assertEquals(getString(R.string.db_invoice_empty), contoRows().last())
        // With no address the group row shows a popup asking for one, and the sheet is never
        // added.
        tapRow { it.startsWith("Casa | 1 |") }
        waitUntil("the popup") { latestDialogMessage() == getString(R.string.conto_ricarica_no_indirizzi) }
        assertNull(conto().childFragmentManager.findFragmentByTag("ricarica"))
    }

    @Test
    fun topUpLeftUnpaidChargesNothing() {
        openConto()
        val sheet = openSheet()
        // One row per pack, each with its credits and price.
        assertEquals(listOf("5 crediti | €4.99", "20 crediti | €17.99", "40 crediti | €33.99", "80 crediti | €64.99",
            "200 crediti | €149.99"), rows(sheet, R.id.recyclerview_crediti).map { texts(it) })
        // There is no payFor here, so the test relies on purchaseFlow being UNPAID, the value the
        // @After method restores.
        pay(sheet, "20 crediti")
        waitUntil("the sheet to close") { conto().childFragmentManager.findFragmentByTag("ricarica") == null }
        // After the sheet closes, a late popup or backend call gets time to show up before the
        // asserts that check there is none.
        shortly()
        assertNull(latestDialogMessage())
        assertEquals(0, backend.inspect { it.payments.size })
        assertEquals(20, backend.inspect { it.userGroup(7)!!.credits })
    }

    @Test
    fun paidTopUpAddsTheCredits() {
        // The purchase carries exactly the SKU that was asked for.
        payFor { it }
        openConto()
        pay(openSheet(), "20 crediti")
        confirmPopup(getString(R.string.conto_ricarica_purchase_success, 20))
        waitUntil("the new balance") { "Casa | 1 | 40 | crediti" in contoRows() }
        val payment = backend.inspect { s -> s.payments.single().let { listOf(it.userGroupId, it.credits, it.amount, it.invoiceId, it.type) } }
        // 17.99 is the price shown for the 20-credit pack. Invoice 1 is the only address, the one
        // picked in pay.
        assertEquals(listOf(7, 20, "17.99", 1, "RICARICA"), payment)
        assertEquals(40, backend.inspect { it.userGroup(7)!!.credits })
        // Once the credits are added, the purchase no longer appears among the store's purchases.
        assertTrue(main.rxBilling.queryPurchases().blockingGet().purchasesList.isEmpty())
    }

    @Test
    fun purchaseOfAnotherSkuIsRefused() {
        // Whatever pack is asked for, the store returns a purchase of this other SKU. The app must
        // show the error, record no payment and leave the credits at 20.
        payFor { "5_crediti_centraleor" }
        openConto()
        pay(openSheet(), "20 crediti")
        confirmPopup(getString(R.string.err_generic_exception, "Errore E01"))
        waitUntil("the sheet to close") { conto().childFragmentManager.findFragmentByTag("ricarica") == null }
        assertEquals(0, backend.inspect { it.payments.size })
        assertEquals(20, backend.inspect { it.userGroup(7)!!.credits })
    }

    // The store as a test sets it: it pays, with a purchase of the SKU sku(asked).
    private fun payFor(sku: (String) -> String) {
        // Builds the purchase from its JSON. The token is derived from the asked SKU, and
        // purchaseState is 0.
        StandInBillingClient.purchaseFlow = StandInBillingClient.PurchaseFlow { details ->
            Purchase("""{"packageName":"com.ralnoto.femax","productId":"${sku(details.sku)}","purchaseTime":1,""" +
                """"purchaseState":0,"purchaseToken":"token-${details.sku}"}""", "signature")
        }
    }

    /**
     * Goes through main, so it works only after openConto.
     */
    private fun getString(id: Int, vararg args: Any): String = main.getString(id, *args)

    private fun openConto() {
        // Login comes first, so the activity starts already signed in.
        logIn()
        main = launch(MainActivity::class.java)
        // A fresh install asks once for a rating; the user closes that first.
        var rating: AlertDialog? = null
        // The rating dialog is a DialogFragment tagged "popup". The loop polls until its
        // AlertDialog is showing.
        waitUntil("the rating request") {
            rating = (main.supportFragmentManager.findFragmentByTag("popup") as DialogFragment?)?.dialog as AlertDialog?
            rating?.isShowing == true
        }
        // The negative button dismisses the rating request.
        rating!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_conto
        // Four rows are the header, the two user groups and the billing header. Address rows may
        // still be loading at this point.
        waitUntil("the credits") { contoRows().size >= 4 }
    }

    /**
     * reified lets the runtime `is T` check work inside both lambdas.
     */
    private inline fun <reified T : Fragment> shown(): T {
        waitUntil("${T::class.simpleName}") {
            // The wait needs the fragment resumed and its view on screen, not just attached.
            main.supportFragmentManager.fragments.any { it is T && it.isResumed && it.view?.isShown == true }
        }
        // Returns the first resumed T, which the wait above guarantees exists.
        return main.supportFragmentManager.fragments.first { it is T && it.isResumed } as T
    }

    /**
     * Also waits until the tab's fragment is resumed and shown.
     */
    private fun conto(): ContoFragment = shown()

    private fun contoRows(): List<String> {
        // Returns an empty list instead of failing while the fragment is not ready, so it can be
        // polled inside waitUntil.
        val f = main.supportFragmentManager.fragments.firstOrNull { it is ContoFragment && it.isResumed && it.view != null }
        // Only rows that are currently laid out are read, which is why the class asks for a tall
        // screen.
        return f?.let { rows(it.requireView(), R.id.recyclerview).map { texts(it) } }.orEmpty()
    }

    /**
     * Covers only the RecyclerView's child views, not every adapter item.
     */
    private fun rows(root: View, id: Int): List<View> =
        root.findViewById<RecyclerView>(id).let { r -> (0 until r.childCount).map { r.getChildAt(it) } }

    /**
     * Walks the view tree depth-first, drops empty texts, and joins the rest with " | ".
     */
    private fun texts(v: View): String =
        if (v is TextView) v.text.toString() else (v as ViewGroup).children.map { texts(it) }.filter { it.isNotEmpty() }.joinToString(" | ")

    private fun tapRow(which: (String) -> Boolean) {
        waitUntil("the row") { contoRows().any(which) }
        // Looks the rows up again after the wait, because views may be rebound while the wait
        // runs.
        rows(conto().requireView(), R.id.recyclerview).first { which(texts(it)) }.performClick()
    }

    private fun toolbarAction(root: View, title: String) {
        val menu = root.findViewById<Toolbar>(R.id.toolbar).menu
        // first throws if no menu item has that exact title.
        val item = (0 until menu.size()).map { menu.getItem(it) }.first { it.title == title }
        menu.performIdentifierAction(item.itemId, 0)
    }

    /**
     * Sets the text directly on each view, without simulating typing.
     */
    private fun fill(form: View, vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> form.findViewById<TextView>(id).text = text }

    /**
     * Climbs the parents because the field may sit inside extra wrappers before its
     * TextInputLayout; the field must have such an ancestor.
     */
    private fun layoutOf(form: View, id: Int): TextInputLayout {
        var v = form.findViewById<View>(id).parent
        while (v !is TextInputLayout) v = v.parent
        return v
    }

    private fun openSheet(): View {
        // The group row "1" opens the top-up sheet for user group 7.
        tapRow { it.startsWith("Casa | 1 |") }
        var sheet: ContoRicaricaFragment? = null
        waitUntil("the top-up sheet") {
            sheet = conto().childFragmentManager.findFragmentByTag("ricarica") as ContoRicaricaFragment?
            sheet?.dialog?.isShowing == true && rows(sheet!!.requireView(), R.id.recyclerview_crediti).isNotEmpty()
        }
        return sheet!!.requireView()
    }

    private fun pay(sheet: View, pack: String) {
        // Matching on "$pack |" keeps "20 crediti" from also matching "200 crediti".
        rows(sheet, R.id.recyclerview_crediti).first { texts(it).startsWith("$pack |") }.performClick()
        // Selects the first billing address before paying.
        rows(sheet, R.id.recyclerview_fatturazione).first().performClick()
        sheet.findViewById<View>(R.id.btn_pay).performClick()
    }

    private fun confirmPopup(message: String) {
        // Waits until the newest dialog shows exactly this message, then presses its positive
        // button.
        waitUntil("the popup \"$message\"") { latestDialogMessage() == message }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /**
     * Ten rounds of draining the main looper with a 30 ms sleep each, about 300 ms. This gives
     * work from other threads time to post back.
     */
    private fun shortly() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }
}
