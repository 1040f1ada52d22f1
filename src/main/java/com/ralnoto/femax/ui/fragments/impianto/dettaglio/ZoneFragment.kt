/*
 * Shows the zones of one impianto in a list and, on a tap, sends that zone's action command over
 * the websocket. On resume, the controller requests the zone list, which comes back through
 * onListaZoneResponse, and the fragment subscribes to websocket messages. A tapped zone stays
 * marked waitingForResponse until a matching zone update arrives or a 20-second ZonaCommandTimeout
 * clears the flag and shows a popup. listaZone is the shared state; refreshList rebuilds the
 * adapter's items from it.
 */
package com.ralnoto.femax.ui.fragments.impianto.dettaglio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.ralnoto.femax.R
import com.ralnoto.femax.controllers.ZoneController
import com.ralnoto.femax.controllers.ZoneControllerImpl
import com.ralnoto.femax.dependencies
import com.ralnoto.femax.di.websocket
import com.ralnoto.femax.di.websocketSubjectUi
import com.ralnoto.femax.model.Impianto
import com.ralnoto.femax.model.WS_ZONE
import com.ralnoto.femax.model.WebsocketMessage
import com.ralnoto.femax.model.Zona
import com.ralnoto.femax.model.ZonaMessage
import com.ralnoto.femax.model.onFirst
import com.ralnoto.femax.ui.fragments.util.TimeoutManager
import com.ralnoto.femax.ui.fragments.util.popup
import eu.daldafen.kreatine.FragmentArgumentDelegate
import eu.daldafen.kreatine.autodispose
import eu.daldafen.log.Log
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import java.util.concurrent.TimeUnit

class ZoneFragment : Fragment(), ZoneController.Screen {

    private val controller = ZoneControllerImpl(this)
    private lateinit var impianto: Impianto
    private var impiantoId: Int by FragmentArgumentDelegate()
    private var idUserGroup: Int by FragmentArgumentDelegate()

    override fun loading(loading: Boolean) {
        super.loading(loading)
    }

    override fun onError(t: Throwable) {
        super.onError(t)
    }

    override fun onUnauthorized() {
        super.onUnauthorized()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the impianti map has no entry for the argument id, so that map must be
        // filled before this fragment is created.
        impianto = dependencies.impiantiComponent.impianti[impiantoId]!!
    }


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val v = inflater.inflate(R.layout.fragment_zone, container, false)
        val rv = v.findViewById<RecyclerView>(R.id.recyclerview)
        rv.setHasFixedSize(true)
        rv.itemAnimator = null
        val items = ArrayList<AbstractFlexibleItem<*>>()
        val adapter = FlexibleAdapter(
                items,
                null,
                true
        )
        adapter.addListener(FlexibleAdapter.OnItemClickListener { _, position ->
            val zona = listaZone[position]
            // A zone with a pending command ignores further taps, so no duplicate command is sent.
            if (zona.waitingForResponse) { return@OnItemClickListener false }
            val token = dependencies.repositories.token().syncRead()?.key
            if (token == null) {
                Log.e("Couldn't read token on clicking ${zona}", rv)
                return@OnItemClickListener false
            }
            // The flag is set in place before sending so the row redraws as waiting.
            // handleZonaUpdates or ZonaCommandTimeout clears it.
            zona.waitingForResponse = true
            adapter.notifyDataSetChanged()
            val message = zona.getActionCommand(impianto.serialNumber, token)
            websocket().send(message)
            timeoutManager.submit(20, TimeUnit.SECONDS, ZonaCommandTimeout(zona.id, adapter))
            false
        })
        rv.adapter = adapter

        return v
    }

    private val timeoutManager = TimeoutManager(this)

    /**
     * Keyed by zonaId so that handleZonaUpdates can dispose the pending timeout of exactly that
     * zone. It keeps the adapter so the row can redraw once the flag is cleared.
     */
    inner class ZonaCommandTimeout(val zonaId: Int, val adapter: FlexibleAdapter<AbstractFlexibleItem<*>>)
        : TimeoutManager.Action(Lifecycle.State.RESUMED) {

        override fun onTimeout() {
            // If the list was replaced and no zone has this id any more, nothing is reset and no
            // popup is shown.
            listaZone.onFirst({ it.id == zonaId }, { i, zona ->
                Log.d("Timeout expired for zona ${zona}", this)
                zona.waitingForResponse = false
                adapter.notifyDataSetChanged()
                this@ZoneFragment.popup(getString(R.string.timeout_zona, zona.name))
            })
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(impiantoId: Int, idUserGroup: Int) =
                ZoneFragment().apply {
                    this.impiantoId = impiantoId
                    this.idUserGroup = idUserGroup
                }
    }


    override fun onResume() {
        super.onResume()
        // Both the zone request and the websocket subscription are made again on every resume and
        // are tied to this fragment through autodispose.
        controller.getZone(impianto.serialNumber, idUserGroup = idUserGroup).autodispose(this)

        websocketSubjectUi().subscribe { onWebsocketMessage(it) }.autodispose(this)
    }


    val listaZone = ArrayList<Zona>()

    override fun onListaZoneResponse(zone: List<Zona>) {
        Log.d("onListaZoneResponse ${zone}", this)
        listaZone.clear()
        // Sorting relies on Zona's natural order. That order also fixes the click positions used
        // by the item listener.
        listaZone.addAll(zone.sorted())
        refreshList()
    }


    private fun onWebsocketMessage(message: WebsocketMessage) {
        Log.v("managing message ${message}", this)
        when (message.type) {
            WS_ZONE -> handleZonaUpdates(message.content as ZonaMessage)
        }
    }

    private fun handleZonaUpdates(message: ZonaMessage) {
        // Updates whose productId is not this impianto's id are dropped.
        if (impianto.id != message.productId) return
        // The zone is replaced by a copy with waitingForResponse false. Its pending timeout is
        // disposed so that no timeout popup follows a real answer.
        listaZone.onFirst({ it.id == message.zonaId }, { i, _ ->
            listaZone[i] = listaZone[i].copy(
                status = message.status,
                type = message.type,
                included = message.included,
                waitingForResponse = false
            )
            timeoutManager.dispose { it is ZonaCommandTimeout && it.zonaId == message.zonaId }
        })
        refreshList()
    }

    private fun refreshList() {
        val list = listaZone.map { ZonaHolder(it) }
        // view!! throws if the view does not exist yet or has already been destroyed.
        val rv = view!!.findViewById<RecyclerView>(R.id.recyclerview)
        val adapter = rv.adapter as FlexibleAdapter<AbstractFlexibleItem<*>>
        adapter.updateDataSet(list)
    }


}
