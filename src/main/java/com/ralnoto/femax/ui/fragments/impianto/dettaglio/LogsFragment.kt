/*
 * Shows the log entries of one impianto for one user group in a RecyclerView. newInstance sets the
 * two ids, onCreate looks up the impianto, and onCreateView installs an empty adapter. Each
 * onResume asks the controller for logs; the controller answers through onLogsResponse, which
 * rebuilds the whole list. A websocket message of type WS_LOG_LIST triggers the same fetch again.
 * The first row sends a sync command over the websocket.
 */
package com.ralnoto.femax.ui.fragments.impianto.dettaglio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ralnoto.femax.BR
import com.ralnoto.femax.R
import com.ralnoto.femax.controllers.LogsController
import com.ralnoto.femax.controllers.LogsControllerImpl
import com.ralnoto.femax.dependencies
import com.ralnoto.femax.di.websocket
import com.ralnoto.femax.di.websocketSubjectUi
import com.ralnoto.femax.model.Impianto
import com.ralnoto.femax.model.LogEntry
import com.ralnoto.femax.model.WS_LOG_LIST
import com.ralnoto.femax.model.cmdSyncLogs
import com.ralnoto.femax.model.WebsocketMessage

import eu.daldafen.kreatine.DataBindHolder
import eu.daldafen.kreatine.DataBindingViewHolder
import eu.daldafen.kreatine.FragmentArgumentDelegate
import eu.daldafen.kreatine.autodispose
import eu.daldafen.log.Log
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class LogsFragment: Fragment(), LogsController.Screen {

    /**
     * Both ids are set by newInstance and read when logs are fetched.
     */
    private var impiantoId: Int by FragmentArgumentDelegate()
    private var idUserGroup: Int by FragmentArgumentDelegate()
    /**
     * Assigned in onCreate; syncLogs and onSyncLogClick read it, so they must not run earlier.
     */
    private lateinit var impianto: Impianto
    /**
     * The fragment passes itself as the Screen, so fetched logs come back through onLogsResponse.
     */
    private val controller = LogsControllerImpl(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws a NullPointerException if no impianto with this id is in the store.
        impianto = dependencies.impiantiComponent.impianti.get(impiantoId)!!
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_logs, container, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView.setHasFixedSize(true)
        recyclerView.itemAnimator = null // Disable animator

        // Starts with no items; onLogsResponse fills it by casting this adapter back.
        recyclerView.adapter = FlexibleAdapter(mutableListOf<AbstractFlexibleItem<*>>(), null, true)

        return view
    }

    override fun onResume() {
        super.onResume()

        // Each resume fetches again and opens a new subscription; both are tied to the fragment
        // through autodispose.
        syncLogs()

        websocketSubjectUi().subscribe { onWebsocketMessage(it) }.autodispose(this)
    }

    override fun onLogsResponse(logs: List<LogEntry>) {
        Log.v("onLogsResponse received ${logs.size} logs", this)

        // The sync row is always first, so three logs give four rows, and an empty response still
        // shows the sync row.
        val adapterList = mutableListOf<AbstractFlexibleItem<*>>(SyncLogHolder())
        logs.forEach { adapterList.add(LogsHolder(it)) }

        // requireView throws IllegalStateException if a response arrives while the fragment has no
        // view.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerview)
        val adapter = recyclerView.adapter as FlexibleAdapter<AbstractFlexibleItem<*>>
        adapter.updateDataSet(adapterList)
    }

    private fun onWebsocketMessage(message: WebsocketMessage) {
        // Any other message type is ignored.
        when (message.type) {
            WS_LOG_LIST -> syncLogs()
        }
    }

    private fun syncLogs() {
        controller.getLogs(impianto.serialNumber, idUserGroup).autodispose(this)
    }

    /**
     * An inner class, so it can read the fragment's impianto. It binds itself as the holder
     * variable so that the layout can call onSyncLogClick.
     */
    inner class SyncLogHolder: DataBindHolder(R.layout.row_sync_log) {

        override fun applyDataBinding(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
                                      holder: DataBindingViewHolder,
                                      position: Int,
                                      binding: ViewDataBinding) {
            binding.setVariable(BR.holder, this)
        }

        /**
         * Reads the token key synchronously; with no token it logs an error and sends nothing. No
         * reply is handled here; the list changes only through the refresh paths above.
         */
        fun onSyncLogClick(view: View) {
            val key = dependencies.repositories.token().syncRead()?.key
            if (key == null) {
                Log.e("Couldn't read token on clicking sync logs", this)
                return
            }
            websocket().send(cmdSyncLogs(impianto.serialNumber, key))
        }

        /**
         * Every SyncLogHolder equals every other one and hashes to 0, so the list treats all sync
         * rows as a single item.
         */
        override fun equals_(other: Any): Boolean = other is SyncLogHolder
        override fun hashCode_(): Int = 0

    }

    companion object {

        /**
         * Sets both ids on a new fragment; onCreate reads impiantoId, so the factory must be used
         * before the fragment is shown.
         */
        @JvmStatic
        fun newInstance(impiantoId: Int,
                        idUserGroup: Int): LogsFragment =
                LogsFragment().also {
                    it.impiantoId = impiantoId
                    it.idUserGroup = idUserGroup
                }

    }

}
