/*
 * Shows the loads of one plant in a list and lets the user switch them with commands sent over the
 * websocket. onCreate looks up the plant from the fragment arguments. onResume asks the controller
 * for the loads and subscribes to websocket messages, tying both to the fragment with autodispose.
 * listaCarichi is the shared source for every path. A click marks a load as waiting, sends its
 * command and schedules a CommandTimeout. A matching WS_LOAD reply updates the load and cancels
 * that timeout; otherwise the timeout clears the flag and shows a popup.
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
import com.ralnoto.femax.controllers.CarichiController
import com.ralnoto.femax.controllers.CarichiControllerImpl
import com.ralnoto.femax.dependencies
import com.ralnoto.femax.di.websocket
import com.ralnoto.femax.di.websocketSubjectUi
import com.ralnoto.femax.model.Carico
import com.ralnoto.femax.model.CaricoMessage
import com.ralnoto.femax.model.Impianto
import com.ralnoto.femax.model.WS_LOAD
import com.ralnoto.femax.model.WebsocketMessage
import com.ralnoto.femax.model.onFirst
import com.ralnoto.femax.ui.fragments.util.TimeoutManager
import com.ralnoto.femax.ui.fragments.util.popup

import eu.daldafen.kreatine.FragmentArgumentDelegate
import eu.daldafen.kreatine.autodispose
import eu.daldafen.log.Log
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

import java.util.concurrent.TimeUnit

class CarichiFragment : Fragment(), CarichiController.Screen {
	companion object {
		@JvmStatic
		fun newInstance(
			impiantoId: Int,
			idUserGroup: Int
		): CarichiFragment {
			val fragment = CarichiFragment()
			fragment.impiantoId = impiantoId
			fragment.idUserGroup = idUserGroup
			return fragment
		}
	}

	private var impiantoId by FragmentArgumentDelegate<Int>()
	private var idUserGroup by FragmentArgumentDelegate<Int>()

	private lateinit var impianto: Impianto

	private val controller = CarichiControllerImpl(this)

	private val timeoutManager = TimeoutManager(this)

	/**
	 * Item positions in the adapter follow this list one to one, because refreshList maps it in
	 * order, so the click listener can index it by adapter position.
	 */
	private val listaCarichi = mutableListOf<Carico>()

	override fun loading(
		loading: Boolean
	) {
		super.loading(loading)
	}

	override fun onError(
		t: Throwable
	) {
		super.onError(t)
	}

	override fun onUnauthorized() {
		super.onUnauthorized()
	}

	override fun onCreate(
		savedInstanceState: Bundle?
	) {
		super.onCreate(savedInstanceState)

		// The !! throws if the plant store has no entry for impiantoId, so the plant must already
		// be loaded when this fragment is created.
		impianto = dependencies.impiantiComponent.impianti.get(impiantoId)!!
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val view = inflater.inflate(
			R.layout.fragment_carichi,
			container,
			false
		)

		val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview).apply {
			setHasFixedSize(true)
			itemAnimator = null
		}
		val adapter = FlexibleAdapter<AbstractFlexibleItem<*>>(mutableListOf(), null, true)

		adapter.addListener(FlexibleAdapter.OnItemClickListener { _, position ->
			val carico = listaCarichi[position]

			// Further clicks are ignored while a command is pending; the flag is cleared only by a
			// WS_LOAD reply or by the timeout.
			if (carico.waitingForResponse) return@OnItemClickListener false

			// Without a stored token key no command is sent, and the load stays clickable.
			val apiKey = dependencies.repositories.token().syncRead()?.key
				?: run {
					Log.e("Couldn't read token on clicking $carico", recyclerView)
					return@OnItemClickListener false
				}

			// The flag is set on the same Carico object that the row's CaricoHolder binds, so a
			// redraw is enough to show it without rebuilding the list.
			carico.waitingForResponse = true
			adapter.notifyDataSetChanged()

			val command = carico.getActionCommand(impianto.serialNumber, apiKey)

			websocket().send(command)

			// The load id goes into the action so that handleLoadUpdates can cancel only this
			// load's pending timeout.
			timeoutManager.submit(20, TimeUnit.SECONDS, CommandTimeout(carico.id, adapter))

			return@OnItemClickListener false
		})

		recyclerView.adapter = adapter

		return view
	}

	override fun onResume() {
		super.onResume()

		// Runs on every resume, so the list is fetched again each time the fragment comes back to
		// the foreground.
		controller.getCarichi(impianto.serialNumber, idUserGroup)
			.autodispose(this)

		websocketSubjectUi()
			.subscribe {
				onWebsocketMessage(it)
			}
			.autodispose(this)
	}

	override fun onListaCarichiResponse(
		carichi: List<Carico>
	) {
		Log.d("onListaCarichiResponse $carichi", this)

		listaCarichi.clear()
		listaCarichi.addAll(carichi)

		refreshList()
	}

	private fun onWebsocketMessage(
		message: WebsocketMessage
	) {
		Log.v("managing message $message", this)

		when (message.type) {
			// Messages of any other type are dropped, and WS_LOAD content is cast to CaricoMessage
			// without a check.
			WS_LOAD -> handleLoadUpdates(message.content as CaricoMessage)
		}
	}

	private fun handleLoadUpdates(
		message: CaricoMessage
	) {
		// Updates for loads of other plants arrive on the same stream and are skipped here.
		if (impianto.id != message.productId) return

		// The matching element is replaced by a copy with the new state and the waiting flag
		// cleared; the pending timeout for that load is then disposed so no popup follows the
		// reply.
		listaCarichi.onFirst(
			{ it.id == message.caricoId },
			{ index, _ ->
				listaCarichi[index] = listaCarichi[index].copy(
					state = message.state,
					waitingForResponse = false
				)

				timeoutManager.dispose {
					it is CommandTimeout && it.caricoId == message.caricoId
				}
			}
		)

		refreshList()
	}

	private fun refreshList() {
		// New holders are built on each refresh, and updateDataSet matches them to the old rows by
		// load id through CaricoHolder's equality.
		val list = listaCarichi.map { CaricoHolder(it) }

		(requireView()
			.findViewById<RecyclerView>(R.id.recyclerview)
			.adapter as FlexibleAdapter<AbstractFlexibleItem<*>>)
			.updateDataSet(list)
	}

	inner class CommandTimeout(
		val caricoId: Int,
		val adapter: FlexibleAdapter<AbstractFlexibleItem<*>>
	) : TimeoutManager.Action(Lifecycle.State.RESUMED) {
		/**
		 * Unlike a reply, a timeout leaves the load's state unchanged and only clears the waiting
		 * flag in place, then redraws through the adapter captured at click time.
		 */
		override fun onTimeout() {
			listaCarichi.onFirst(
				{ it.id == caricoId },
				{ _, value ->
					Log.d("Timeout expired for load $value", this)

					value.waitingForResponse = false
					adapter.notifyDataSetChanged()
					popup(getString(R.string.timeout_carico, value.name))
				}
			)
		}
	}
}
