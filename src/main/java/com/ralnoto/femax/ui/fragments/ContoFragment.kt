/*
 * Account screen that lists each Impianto's utenze as grid cells, then an invoice section.
 * ContoController delivers the data through onDataReceived and onCreditiReceived. Clicking a conto
 * cell fetches crediti and opens ContoRicaricaFragment, and any result from it reloads the data.
 * Clicking an invoice cell or the toolbar add item opens IndirizzoFragment. The host must be
 * MainActivity, because it is cast for rxBilling and navigation.
 */
package com.ralnoto.femax.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnoto.femax.R
import com.ralnoto.femax.controllers.ContoController
import com.ralnoto.femax.controllers.ContoControllerImpl
import com.ralnoto.femax.model.Crediti
import com.ralnoto.femax.model.Impianto
import com.ralnoto.femax.model.Invoice
import com.ralnoto.femax.ui.activities.MainActivity
import com.ralnoto.femax.ui.fragments.util.popup
import eu.daldafen.kreatine.autodispose
import eu.daldafen.log.Log
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class ContoFragment : Fragment(), ContoController.Screen {

    private lateinit var controller: ContoController
    /**
     * This is set on a conto click and read when crediti arrive. It is never cleared, so each
     * crediti callback uses the last clicked cell.
     */
    private var clickedContoHolder: ContoHolder? = null
    /**
     * The list stays empty until the first onDataReceived, so a conto click before that only shows
     * the popup.
     */
    private var invoices: List<Invoice> = listOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_conto, container, false)

        // The cast throws if the host is not MainActivity, and a new controller is built each time
        // the view is created.
        controller = ContoControllerImpl(this, (activity as MainActivity).rxBilling)

        view.findViewById<Toolbar>(R.id.toolbar).apply {
            menu.add(R.string.conto_toolbar_btn_add_indirizzo)
                .setOnMenuItemClickListener {
                    (activity as MainActivity).goto(IndirizzoFragment.newInstance(null))
                    true
                }
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }

        view.findViewById<RecyclerView>(R.id.recyclerview).apply {
            val columns = resources.getInteger(R.integer.conto_columns)
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(context, columns).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Conto cells take one span, while headers and invoice rows take the full
                    // width. For example, with columns = 2, two ContoHolders share a row and a
                    // header fills one row alone.
                    override fun getSpanSize(position: Int): Int {
                        @Suppress("UNCHECKED_CAST")
                        val adapter = adapter as FlexibleAdapter<AbstractFlexibleItem<*>>
                        return when (adapter.getItem(position)) {
                            is ContoHolder -> 1
                            else -> columns
                        }
                    }
                }
            }
            // Item animations are turned off for this list.
            itemAnimator = null
            adapter = FlexibleAdapter<AbstractFlexibleItem<*>>(mutableListOf(), null, true)
                .apply {
                    addListener(FlexibleAdapter.OnItemClickListener { _, position: Int ->
                        when (val cell = getItem(position)) {
                            is ContoHolder -> onCellContoClick(cell)
                            is InvoiceHolder -> onCellInvoiceClick(cell)
                        }
                        false
                    })
                }
        }

        // Loading starts on every view creation, not only the first one.
        loadData()

        return view
    }

    private fun loadData() {
        controller.getData().autodispose(this)
    }

    internal fun onCellContoClick(cell: ContoHolder) {
        // A top-up needs at least one invoice entry; with none, only the popup is shown.
        if (invoices.isEmpty()) {
            popup(R.string.conto_ricarica_no_indirizzi)
            return
        }
        clickedContoHolder = cell
        controller.getCrediti().autodispose(this)
    }

    internal fun onCellInvoiceClick(cell: InvoiceHolder) {
        (activity as MainActivity).goto(IndirizzoFragment.newInstance(cell.model))
    }

    /**
     * Utenza indexes restart at 0 for each impianto. For example, one impianto with two utenze and
     * no invoices gives five items: a header, ContoHolder(0), ContoHolder(1), the invoice header
     * and EmptyInvoiceHolder.
     */
    override fun onDataReceived(impianti: List<Impianto>, invoices: List<Invoice>) {
        this.invoices = invoices
        mutableListOf<AbstractFlexibleItem<*>>()
            .apply {
                impianti.forEach { impianto ->
                    add(ContoSectionHeaderHolder(impianto.name))
                    impianto.userGroups.forEachIndexed { index, utenza ->
                        add(ContoHolder(index, impianto, utenza))
                    }
                }
                add(ContoSectionHeaderHolder(getString(R.string.conto_invoice_section_header)))
                if (invoices.isNotEmpty()) {
                    invoices.forEachIndexed { index, invoice ->
                        add(InvoiceHolder(index, invoice))
                    }
                } else {
                    add(EmptyInvoiceHolder())
                }
            }
            .let {
                // requireView throws if data arrives while the fragment has no view.
                requireView().findViewById<RecyclerView>(R.id.recyclerview).apply {
                    @Suppress("UNCHECKED_CAST")
                    (adapter as FlexibleAdapter<AbstractFlexibleItem<*>>).updateDataSet(it)
                }
            }
    }

    /**
     * When no cell has been clicked, the crediti are only logged.
     */
    override fun onCreditiReceived(crediti: List<Crediti>) {
        Log.d("onCreditiReceived $crediti", this)
        clickedContoHolder?.apply {
            ContoRicaricaFragment.newInstance(
                    impianto,
                    utenza,
                    crediti.toTypedArray(),
                    invoices.toTypedArray()
            )
                .showWithResult(activity!!, childFragmentManager)
                .observe(this@ContoFragment, Observer {
                    // Any dialog result reloads all data, which rebuilds the whole list.
                    loadData()
                })
        }
    }
}
