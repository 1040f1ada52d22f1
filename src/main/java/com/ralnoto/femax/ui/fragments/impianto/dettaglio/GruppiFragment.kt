/*
 * Shows the groups of one plant as a list under a header row and lets the user toggle a group by
 * sending a command over the websocket. Groups arrive through the controller after onResume and
 * are kept sorted by name in listaGruppi. refreshList turns that list into adapter items with the
 * header first, so adapter position p maps to listaGruppi[p - 1]. A click marks the group
 * waitingForResponse, sends the command and arms a 20-second GruppoCommandTimeout. A WS_GROUP
 * update or a drive-force message disposes that timeout, and either expiry or disposal clears the
 * waiting flag again.
 */
package com.ralnoto.femax.ui.fragments.impianto.dettaglio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.ralnoto.femax.R
import com.ralnoto.femax.controllers.GruppiController
import com.ralnoto.femax.controllers.GruppiControllerImpl
import com.ralnoto.femax.dependencies
import com.ralnoto.femax.di.websocket
import com.ralnoto.femax.di.websocketSubjectUi
import com.ralnoto.femax.model.DriveForceMessage
import com.ralnoto.femax.model.Gruppo
import com.ralnoto.femax.model.GruppoStatus
import com.ralnoto.femax.model.Impianto
import com.ralnoto.femax.model.WS_DRIVE_FORCE
import com.ralnoto.femax.model.WS_GROUP
import com.ralnoto.femax.model.onFirst
import com.ralnoto.femax.model.WebsocketMessage
import com.ralnoto.femax.ui.fragments.util.TimeoutManager
import com.ralnoto.femax.ui.fragments.util.popup
import eu.daldafen.kreatine.DialogEvent
import eu.daldafen.kreatine.FragmentArgumentDelegate
import eu.daldafen.kreatine.MessageDialogFragment
import eu.daldafen.kreatine.autodispose
import eu.daldafen.log.Log
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import kotlinx.android.synthetic.main.fragment_gruppi.view.*
import java.util.concurrent.TimeUnit

class GruppiFragment() : Fragment(), GruppiController.Screen {
    /**
     * Set by newInstance and read in onCreate to look up the plant; together with idUserGroup it
     * also filters drive-force messages.
     */
    private var impiantoId: Int by FragmentArgumentDelegate()
    private var idUserGroup: Int by FragmentArgumentDelegate()

    private lateinit var impianto: Impianto
    /**
     * The controller calls back into this fragment through the Screen interface, for example
     * onListaGruppiResponse.
     */
    private val controller = GruppiControllerImpl(this)
    internal val timeoutManager = TimeoutManager(this)
    /**
     * Source of truth for the rows below the header, in the order they are shown; item clicks,
     * websocket updates and timeouts all look groups up here by index or id.
     */
    internal val listaGruppi = mutableListOf<Gruppo>()

    companion object {
        @JvmStatic
        fun newInstance(impiantoId: Int, idUserGroup: Int) = GruppiFragment().also {
            it.impiantoId = impiantoId
            it.idUserGroup = idUserGroup
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The `!!` makes a missing plant id throw here, so the plant must already be loaded in
        // impiantiComponent before this fragment is created.
        impianto = dependencies.impiantiComponent.impianti[impiantoId]!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_gruppi, container, /* attachToRoot will be done by FragmentManager */ false)

        view.recyclerview.setHasFixedSize(true)
        // With no item animator, the frequent notifyDataSetChanged calls after toggling
        // waitingForResponse redraw rows without change animations.
        view.recyclerview.itemAnimator = null
        val adapter = FlexibleAdapter(mutableListOf<AbstractFlexibleItem<*>>(), null, true)
        adapter.addListener(object : FlexibleAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int): Boolean {
                // Position 0 is always the GruppoHeaderHolder added first by refreshList; every
                // branch returns false from the click.
                return if (position == 0) {
                    this@GruppiFragment.popup(impianto.statoImpiantoSummary(), getString(R.string.stato_impianto_popup_title))

                    false
                } else {
                    // position - 1 is safe since we know position is > 0
                    val gruppo = listaGruppi[position - 1]
                    // Only one group may be inserted at a time. If listaGruppi[1] is INSERITO,
                    // indexGroupInserted is 1, and only a click on position 2 (that same group)
                    // may go on.
                    val indexGroupInserted = listaGruppi.indexOfFirst { it.status == GruppoStatus.INSERITO }
                    if (indexGroupInserted != -1 && position != indexGroupInserted + 1) {
                        this@GruppiFragment.popup(R.string.toggle_impianto_altro_gia_inserito)

                        false
                    } else {
                        if (!gruppo.insertable) {
                            this@GruppiFragment.popup(R.string.toggle_impianto_altro_gia_inserito)

                            false
                        } else {
                            // A command is already pending for this group, so a repeated tap sends
                            // nothing until a reply, a drive-force message or the timeout clears
                            // the flag.
                            if (gruppo.waitingForResponse) {
                                // noop works too
                                false
                            } else {
                                val tokenString = dependencies.repositories.token().syncRead()?.key
                                // Without a token no command can be built, so the click only logs
                                // and the group stays idle.
                                if (tokenString == null) {
                                    Log.e("Couldn't read token on clicking $gruppo", view.recyclerview)
                                    false
                                } else {
                                    // The flag is set before sending so the row redraws as pending
                                    // right away, and so further taps hit the branch above.
                                    gruppo.waitingForResponse = true
                                    adapter.notifyDataSetChanged()

                                    val message = gruppo.getActionCommand(impianto.serialNumber, tokenString)
                                    websocket().send(message)

                                    // GruppoCommandTimeout.resetState clears this flag again on
                                    // expiry or disposal.
                                    timeoutManager.submit(20, TimeUnit.SECONDS, GruppoCommandTimeout(gruppo.id, adapter))

                                    false
                                }
                            }
                        }
                    }
                }
            }
        })
        view.recyclerview.adapter = adapter

        return view
    }

    override fun onResume() {
        super.onResume()

        // Both subscriptions are made on every resume and tied to the fragment with autodispose.
        controller.getGruppi(impianto.serialNumber, idUserGroup).autodispose(this)

        websocketSubjectUi().subscribe(::onWebsocketMessage).autodispose(this)
    }

    override fun onListaGruppiResponse(gruppi: List<Gruppo>) {
        Log.d("onListaGruppiResponse $gruppi", this)
        listaGruppi.clear()
        // The whole list is replaced and sorted by name, so positions shift; click handling
        // therefore maps positions through this list, never through stored indexes.
        listaGruppi.addAll(gruppi.sortedBy { it.name })

        refreshList()
    }

    private fun onWebsocketMessage(message: WebsocketMessage) {
        Log.v("managing message $message", this)
        when(message.type) {
            // The casts assume each message type always carries the matching content class.
            WS_DRIVE_FORCE -> handleDriveForce(message.content as DriveForceMessage)
            WS_GROUP -> handleGroupUpdates(message.content as Gruppo)
        }
    }

    private fun handleGroupUpdates(updatedGruppo: Gruppo) {
        // The incoming object replaces the stored one, so the pending flag of the old object is
        // dropped. Disposing the timeout afterwards lets resetState act on the new entry.
        listaGruppi.onFirst({ it.id == updatedGruppo.id }) { i, _ ->
            listaGruppi[i] = updatedGruppo
            timeoutManager.dispose { it is GruppoCommandTimeout && it.groupId == updatedGruppo.id }
        }

        // Runs even when no group matched the id.
        refreshList()
    }

    private fun handleDriveForce(driveForce: DriveForceMessage) {
        // Drive-force messages for another plant or another user group are only logged.
        if (impianto.id != driveForce.productId || idUserGroup != driveForce.utenzaId) {
            Log.d("Discarded drive force $driveForce", this)
        } else {
            // Disposing the pending timeout clears the waiting flag, so the group looks idle while
            // the dialog is open.
            timeoutManager.dispose { it is GruppoCommandTimeout && it.groupId == driveForce.groupId }

            MessageDialogFragment
                .newInstance(
                    resources,
                    impianto.name,
                    driveForce.msg,
                    positiveButton = "Forza",
                    showNegativeButton = true
                )
                .showWithResult(activity!!, childFragmentManager)
                .observe(this, Observer { dialogEvent: DialogEvent ->
                    val i = listaGruppi.indexOfFirst { it.id == driveForce.groupId }
                    // The group is looked up again by id when the dialog answers, since the list
                    // may have been reloaded or sorted meanwhile; if it has vanished, the answer
                    // is ignored.
                    if (i != -1) {
                        val gruppo = listaGruppi[i]
                        // If no token can be read, neither button has any effect.
                        dependencies.repositories.token().syncRead()?.key?.let { tokenString ->
                            val adapter: FlexibleAdapter<AbstractFlexibleItem<*>> = requireView().recyclerview.adapter as FlexibleAdapter<AbstractFlexibleItem<*>>

                            if (dialogEvent.isPositiveButton) {
                                gruppo.waitingForResponse = true
                                adapter.notifyDataSetChanged()

                                // Same command as a normal click but with the extra true argument,
                                // sent only after the user picks "Forza", and guarded by a fresh
                                // 20-second timeout.
                                val message = gruppo.getActionCommand(impianto.serialNumber, tokenString, true)
                                websocket().send(message)

                                timeoutManager.submit(20, TimeUnit.SECONDS, GruppoCommandTimeout(gruppo.id, adapter))
                            } else {
                                gruppo.waitingForResponse = false
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                })
        }
    }

    fun refreshList() {
        // userGroup is null when the plant has no user group with this id; the header is still
        // added.
        val userGroup = impianto.userGroups.firstOrNull { it.id == idUserGroup }

        val groupItems = mutableListOf<AbstractFlexibleItem<*>>(GruppoHeaderHolder(userGroup, impianto))
        groupItems.addAll(listaGruppi.map { GruppoHolder(it) })

        @Suppress("UNCHECKED_CAST")
        val adapter = requireView().recyclerview.adapter as FlexibleAdapter<AbstractFlexibleItem<*>>
        adapter.updateDataSet(groupItems)
    }

    /**
     * Holds the adapter it was created with, so resetState can refresh rows without looking up the
     * view.
     */
    inner class GruppoCommandTimeout(val groupId: Int, val adapter: FlexibleAdapter<AbstractFlexibleItem<*>>) : TimeoutManager.Action(state = Lifecycle.State.RESUMED) {
        override fun onTimeout() {
            // The popup names the group only if it is still in the list; otherwise expiry passes
            // silently.
            val gruppo = resetState()
            if (gruppo != null) {
                this@GruppiFragment.popup(getString(R.string.timeout_group, gruppo.name))
            }
        }

        override fun onDisposed() {
            resetState()
        }

        /**
         * Shared by expiry and disposal. It clears waitingForResponse on the group with groupId,
         * then returns that group, or null when no group in listaGruppi has that id.
         */
        private fun resetState(): Gruppo? {
            val i = listaGruppi.indexOfFirst { it.id == groupId }
            return if (i != -1) {
                listaGruppi[i].let {
                    Log.d("Timeout expired for group $it", this)

                    it.waitingForResponse = false
                    adapter.notifyDataSetChanged()

                    it
                }
            } else {
                null
            }
        }
    }
}
