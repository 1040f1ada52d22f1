/*
 * Shows a bottom sheet where the user picks one credit pack and one invoice option, then buys the
 * pack through a PaymentController built from the host activity's rxBilling. The controller calls
 * back through the PaymentController.Screen methods. A completed purchase whose sku matches the
 * chosen pack is passed back to the controller with the credit count, the price, the invoice id
 * and the user group id. Cancellation dismisses the sheet at once. Confirmation and errors show a
 * popup and dismiss the sheet when that popup returns a result. Every dismissal notifies an
 * activity-scoped RicaricaDismissedViewModel, whose event showWithResult hands to the caller.
 */
package com.ralnoto.femax.ui.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnoto.femax.R
import com.ralnoto.femax.controllers.PaymentController
import com.ralnoto.femax.controllers.PaymentControllerImpl
import com.ralnoto.femax.model.Crediti
import com.ralnoto.femax.model.Impianto
import com.ralnoto.femax.model.Invoice
import com.ralnoto.femax.model.UserGroup
import com.ralnoto.femax.ui.activities.MainActivity
import com.ralnoto.femax.ui.fragments.util.errorPopupMessage
import com.ralnoto.femax.ui.fragments.util.popup
import com.ralnoto.femax.ui.fragments.util.popupWithResult
import com.android.billingclient.api.Purchase
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import eu.daldafen.kreatine.EventLiveData
import eu.daldafen.kreatine.FragmentArgumentDelegate
import eu.daldafen.kreatine.autodispose
import eu.daldafen.kreatine.resolveThemeColor
import eu.daldafen.kreatine.singleColorTintList
import eu.daldafen.log.Log
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.SelectableAdapter
import java.math.BigDecimal
import kotlin.Unit

class ContoRicaricaFragment : BottomSheetDialogFragment(), PaymentController.Screen {

    companion object {
        /**
         * The four values are held through FragmentArgumentDelegate and must all be set before the
         * fragment's view is created, since onCreateView reads crediti and invoices.
         */
        @JvmStatic
        fun newInstance(
                impianto: Impianto,
                utenza: UserGroup,
                crediti: Array<Crediti>,
                invoices: Array<Invoice>): ContoRicaricaFragment {
            return ContoRicaricaFragment().also {
                it.impianto = impianto
                it.utenza = utenza
                it.crediti = crediti
                it.invoices = invoices
            }
        }
    }

    private var impianto: Impianto by FragmentArgumentDelegate()
    private var utenza: UserGroup by FragmentArgumentDelegate()
    private var crediti: Array<Crediti> by FragmentArgumentDelegate()
    private var invoices: Array<Invoice> by FragmentArgumentDelegate()

    private lateinit var controller: PaymentController

    /**
     * These are set by clicks in the two lists. Pay, and the handling of a completed purchase,
     * both require both of them to be non-null.
     */
    var selectedCredito: Crediti? = null
    var selectedInvoice: Invoice? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached, because context!! is used.
        return BottomSheetDialog(context!!, R.style.AppPopover)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_conto_ricarica, container, false)
        ViewCompat.setBackgroundTintList(view, resolveThemeColor(view.context, R.attr.kreatine_popoverTint).singleColorTintList())

        //crediti
        val recyclerCrediti = view.findViewById<RecyclerView>(R.id.recyclerview_crediti)
        recyclerCrediti.setHasFixedSize(true)
        recyclerCrediti.layoutManager = LinearLayoutManager(recyclerCrediti.context, RecyclerView.HORIZONTAL, false)
        val adapterCrediti = FlexibleAdapter(crediti.map { RicaricaCreditiHolder(it) }, null, true)
        // In Mode.SINGLE, toggling one item clears the previous selection.
        adapterCrediti.addListener(FlexibleAdapter.OnItemClickListener { _, position ->
            adapterCrediti.toggleSelection(position)
            // Records the clicked pack's model. Only the pack is passed to startPurchase; the
            // invoice is read later, in onPurchaseCompleted.
            selectedCredito = (adapterCrediti.getItem(position) as RicaricaCreditiHolder).model
            true
        })
        adapterCrediti.setMode(SelectableAdapter.Mode.SINGLE)
        recyclerCrediti.adapter = adapterCrediti

        //fatturazione
        val recyclerFatturazione = view.findViewById<RecyclerView>(R.id.recyclerview_fatturazione)
        recyclerFatturazione.setHasFixedSize(true)
        recyclerFatturazione.layoutManager = LinearLayoutManager(recyclerFatturazione.context, RecyclerView.HORIZONTAL, false)
        val adapterInvoices = FlexibleAdapter(invoices.map { RicaricaInvoiceHolder(it) }, null, true)
        adapterInvoices.addListener(FlexibleAdapter.OnItemClickListener { _, position ->
            adapterInvoices.toggleSelection(position)
            selectedInvoice = (adapterInvoices.getItem(position) as RicaricaInvoiceHolder).model
            true
        })
        adapterInvoices.mode = SelectableAdapter.Mode.SINGLE
        recyclerFatturazione.adapter = adapterInvoices

        view.findViewById<MaterialButton>(R.id.btn_pay).setOnClickListener {
                val cred = selectedCredito
                // The purchase starts only when both a pack and an invoice are chosen. Otherwise a
                // popup asks for a selection.
                if (cred != null && selectedInvoice != null) {
                    controller.startPurchase(activity!!, cred).autodispose(this)
                } else {
                    popup(R.string.conto_ricarica_no_selection)
                }
        }

        // The host must be a MainActivity, or this cast fails.
        val rxBilling = (activity as MainActivity).rxBilling
        // The controller gets this fragment as its Screen, so its results arrive in the callbacks
        // below. The purchase stream is subscribed here, and controller is assigned before the
        // view is returned, so a pay click never finds it uninitialised.
        val impl = PaymentControllerImpl(this, rxBilling)
        impl.subscribePurchaseObservable().autodispose(this)
        controller = impl

        return view
    }

    override fun onPurchaseStarted() {
        Log.i("Purchase started", this)
    }

    override fun onPurchaseCompleted(purchase: Purchase) {
        Log.e("onPurchaseCompleted $purchase", this)

        // The elvis branch runs only when the pack or the invoice is null. Both inner outcomes
        // yield a non-null value: the price in one case, the observe result in the other.
        selectedCredito?.let { credito ->
            selectedInvoice?.let { invoice ->
                if (purchase.sku == credito.skuDetails.sku) {
                    // The price is given in micros and divided by 10^6: 4990000 becomes 4.99.
                    // Dividing by a power of ten always has an exact result, so no rounding mode
                    // is needed.
                    BigDecimal(credito.skuDetails.priceAmountMicros).divide(BigDecimal.TEN.pow(6))
                        .also { price ->
                            Log.e("notifyPaymentToBe(numberOfCredits=${credito.numberOfCredits}, " +
                                "price=$price, invoice id=${invoice.id}, utenza id=${utenza.id}", this)

                            controller
                                .notifyPaymentToBe(
                                    purchase = purchase,
                                    numberOfCredits = credito.numberOfCredits,
                                    price = price,
                                    invoiceId = invoice.id,
                                    userGroupId = utenza.id).autodispose(this)
                        }
                } else {
                    Log.e("credito selezionato $credito non è tra gli acquistati", this)
                    popupWithResult(getString(R.string.err_generic_exception, "Errore E01"), getString(R.string.error_title))
                        .observe(this, Observer {
                            dismiss()
                        })
                }
            }
        } ?: popupWithResult(getString(R.string.err_generic), getString(R.string.error_title))
                .observe(this, Observer {
                    dismiss()
                })
    }

    /**
     * A canceled purchase closes the sheet at once, with no popup.
     */
    override fun onPurchaseCanceled() {
        Log.i("Purchase canceled", this)
        dismiss()
    }

    override fun onPaymentConfirmed(numberOfCredits: Int) {
        Log.d("onPaymentConfirmed numberOfCredits=$numberOfCredits", this)
        // Shows the credit count from the confirmation, then closes the sheet once the popup
        // returns a result.
        popupWithResult(getString(R.string.conto_ricarica_purchase_success, numberOfCredits))
            .observe(this, Observer {
                dismiss()
            })
    }

    override fun onError(t: Throwable) {
        // Any error from the controller shows the throwable's message and then closes the sheet.
        popupWithResult(
                errorPopupMessage(R.string.err_generic_exception, t),
                getString(R.string.error_title))
            .observe(this, Observer {
                dismiss()
            })
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The activity is null once the fragment is detached. In that case no one is notified.
        activity?.let {
            ViewModelProviders.of(it)
                .get(RicaricaDismissedViewModel::class.java)
                .notifyDismissed()
        }
    }

    fun showWithResult(
        activity: FragmentActivity,
        manager: FragmentManager = activity.supportFragmentManager): EventLiveData<Unit> {
        show(manager, "ricarica")
        // This is the same activity-scoped ViewModel that onDismiss notifies, so the returned
        // event fires when this sheet is dismissed. The given activity must be the one hosting the
        // sheet.
        return EventLiveData(ViewModelProviders.of(activity)
            .get(RicaricaDismissedViewModel::class.java)
            .dismissedEvent)
    }
}
