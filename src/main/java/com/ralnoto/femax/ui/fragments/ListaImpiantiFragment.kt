/*
 * Shows the user's installations in a list and lets them open one, put it into or out of
 * maintenance, or delete it. On resume the controller loads the list. Its response fills the
 * shared impiantiComponent map, redraws the rows from it, and only then subscribes to UI websocket
 * messages, which patch that same map and redraw again. Each row is an ImpiantoHolder bound to
 * row_impianto, whose click handlers check the installation's state before navigating, opening the
 * maintenance popover or asking to confirm deletion. Maintenance commands go out over the
 * websocket with the stored token, while a successful removal lands in onImpiantoRemoved and
 * reloads the list.
 */
package com.ralnoto.femax.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.ralnoto.femax.BR
import com.ralnoto.femax.R
import com.ralnoto.femax.controllers.ListaImpiantiController
import com.ralnoto.femax.controllers.ListaImpiantiControllerImpl
import com.ralnoto.femax.dependencies
import com.ralnoto.femax.di.websocket
import com.ralnoto.femax.di.websocketSubjectUi
import com.ralnoto.femax.model.ErrorMessage
import com.ralnoto.femax.model.Impianto
import com.ralnoto.femax.model.MaintenanceType
import com.ralnoto.femax.model.ProductMessage
import com.ralnoto.femax.model.ProductStateMessage
import com.ralnoto.femax.model.StatoImpianto
import com.ralnoto.femax.model.WS_ERROR
import com.ralnoto.femax.model.WS_PRODUCT
import com.ralnoto.femax.model.WS_PRODUCT_STATE
import com.ralnoto.femax.model.WebsocketMessage
import com.ralnoto.femax.repositories.utils.UnauthorizedException
import com.ralnoto.femax.ui.activities.MainActivity
import com.ralnoto.femax.ui.fragments.impianto.AggiungiImpiantoFragment
import com.ralnoto.femax.ui.fragments.impianto.ImpiantoDettaglioFragment
import com.ralnoto.femax.ui.fragments.util.popup

import eu.daldafen.kreatine.DataBindHolder
import eu.daldafen.kreatine.DataBindingViewHolder
import eu.daldafen.kreatine.MessageDialogFragment
import eu.daldafen.kreatine.PopoverFragment
import eu.daldafen.kreatine.autodispose
import eu.daldafen.kreatine.toast
import eu.daldafen.log.Log
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_listaimpianti.*
import kotlinx.android.synthetic.main.fragment_listaimpianti.view.*

class ListaImpiantiFragment : Fragment(), ListaImpiantiController.Screen {

    // Built with this fragment as its Screen, so results come back through the overridden on...
    // methods below.
    val controller = ListaImpiantiControllerImpl(this)
    // Kept so a reload can dispose the old subscription first; without it each reload would add
    // another handler that updates and redraws for the same message.
    private var websocketDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_listaimpianti, container, false).apply {
            recyclerview_listaimpianti.apply {
                setHasFixedSize(true)
                itemAnimator = null
                // Starts empty; rows are supplied later by refreshList through updateDataSet.
                adapter = FlexibleAdapter<ImpiantoHolder>(mutableListOf(), null, true)
            }
            // The add action is always shown in the toolbar; returning true marks the click as
            // handled.
            toolbar.menu.add(R.string.lista_impianti_menu_aggiungi).setOnMenuItemClickListener {
                (activity as MainActivity).goto(AggiungiImpiantoFragment.newInstance())
                true
            }.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the add or detail screens reloads the data;
        // autodispose(this) binds the request to this fragment.
        controller.getImpianti().autodispose(this)
    }

    override fun onListaImpiantiResponse(impianti: List<Impianto>) {
        // Keyed by id, so if two installations share an id only the last one survives, for example
        // two entries with id 5 leave one row.
        dependencies.impiantiComponent.setImpianti(impianti.map { it.id to it }.toMap())
        refreshList()

        // Subscribed only after the map is filled, so incoming product and product_state updates
        // always have entries to apply to. A reload replaces the earlier subscription.
        websocketDisposable?.dispose()
        websocketDisposable = websocketSubjectUi().subscribe(::onWebsocketMessage).autodispose(this)
    }

    override fun onImpiantoRemoved(impianto: Impianto) {
        toast(getString(R.string.remove_impianto_success, impianto.name))
        // Reloading also runs onListaImpiantiResponse again, which replaces the websocket
        // subscription.
        controller.getImpianti().autodispose(this)
    }

    private fun onWebsocketMessage(message: WebsocketMessage) {

        Log.v("managing message $message", this)

        // Only these three types change anything; any other type is ignored but still triggers the
        // redraw below. Each content is cast to the class its type implies, and the cast throws if
        // the two disagree.
        when(message.type) {
            WS_PRODUCT       -> { dependencies.impiantiComponent.impianti.update(message.content as ProductMessage) }
            WS_PRODUCT_STATE -> { dependencies.impiantiComponent.impianti.update(message.content as ProductStateMessage) }
            WS_ERROR         -> {
                message.content as ErrorMessage
                // A 401 goes through the controller's error handling as an UnauthorizedException;
                // any other code just shows its message.
                if (message.content.code==401) controller.manageError(this, UnauthorizedException())
                else popup(message.content.msg)
            }
        }

        // Redraws after every message, whatever its type.
        refreshList()
    }

    // Rebuilds every row from the map's current values, so row order follows the map's iteration
    // order.
    private fun refreshList() {
        val impianti = dependencies.impiantiComponent.impianti
        (recyclerview_listaimpianti.adapter as FlexibleAdapter<ImpiantoHolder>).updateDataSet(impianti.values.map { ImpiantoHolder(it) })
    }



    // Wraps one installation and passes itself to the layout as holder, so row_impianto can call
    // the click methods below.
    inner class ImpiantoHolder(val model: Impianto) : DataBindHolder(R.layout.row_impianto) {

        override fun applyDataBinding(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: DataBindingViewHolder, position: Int, binding: ViewDataBinding) {
            // data binding variables of row_impianto: item and holder
            binding.setVariable(BR.item, model)
            binding.setVariable(BR.holder, this)
        }

        fun onImpiantoClick(v: View) {
            
            // Only a connected installation whose user has at least one user group opens the
            // detail screen; every other state explains the refusal in a popup.
            when(model.statoImpianto()) {
                StatoImpianto.Connesso -> {
                    if (model.userGroups.isEmpty()) popup("Non puoi gestire questo impianto senza avere un codice utente.")
                    else (activity as MainActivity).goto(ImpiantoDettaglioFragment.newInstance(model.id))
                }
                StatoImpianto.Disconnesso -> popup("Impossibile gestire l'impianto.\nL'impianto risulta offline.")
                StatoImpianto.Occupato -> popup("Impossibile gestire l'impianto.\nL'impianto è occupato.")
                StatoImpianto.Manutenzione -> popup("Impossibile gestire l'impianto.\nL'impianto è in manutenzione.")
                else -> popup("Impossibile gestire l'impianto.")
            }
        }

        fun onBtnSettingsClick(v: View) {
            // During maintenance the only choice is to turn it off; otherwise partial or total
            // maintenance is offered.
            val choices: Array<eu.daldafen.kreatine.PopoverChoice> = if (model.statoImpianto()==StatoImpianto.Manutenzione) {
                arrayOf(
                    ImpiantoPopoverChoice("Disattiva", model, MaintenanceType.Disattiva)
                )
            } else {
                arrayOf(
                    ImpiantoPopoverChoice("Parziale", model, MaintenanceType.Parziale),
                    ImpiantoPopoverChoice("Totale", model, MaintenanceType.Totale)
                )
            }
            PopoverFragment
                .newInstance(model.name, getString(R.string.impianto_manutenzione_popover_subtitle), choices, R.style.AppPopover)
                .showWithResult(activity!!)
                .observe(this@ListaImpiantiFragment, Observer {
                    // Only ImpiantoPopoverChoice results carry an installation and a maintenance
                    // type; any other result is ignored.
                    if (it is ImpiantoPopoverChoice) {
                        onImpiantoManutenzione(it.impianto, it.tipoManutenzione)
                    }
                })
        }

        fun onBtnDeleteClick(v: View) {
            MessageDialogFragment
                .newInstance(
                    resources,
                    title = getString(R.string.remove_impianto_confirm_title),
                    message = getString(R.string.remove_impianto_confirm_message),
                    positiveButton = getString(R.string.remove_impianto_confirm_btn_delete),
                    showNegativeButton = true)
                .showWithResult(activity!!, childFragmentManager)
                .observe(this@ListaImpiantiFragment, Observer {
                    // The installation is removed only after the positive button.
                    if (it.isPositiveButton) {
                        controller.removeImpianto(model)
                    }
                })
        }

        /**
         * Both hash and equality come from model, so two holders for the same installation count
         * as the same item.
         */
        override fun hashCode_(): Int {
            return model.hashCode()
        }

        override fun equals_(other: Any): Boolean {
            if (other is ListaImpiantiFragment.ImpiantoHolder)
                return this.model == other.model
            return false
        }
    }

    internal fun onImpiantoManutenzione(impianto: Impianto, tipoManutenzione: MaintenanceType) {
        val token = dependencies.repositories.token().syncRead()?.key
        // With no stored token nothing is sent; the click is only logged as an error.
        if (token==null) {
            Log.e("Couldn't read token on clicking manutenzione impianto $impianto", this)
            return
        }
        // The installation builds the command from the type and the token key, then it goes out on
        // the shared websocket.
        val message = impianto.getMaintenanceCommand(tipoManutenzione, token)
        websocket().send(message)
    }
}
