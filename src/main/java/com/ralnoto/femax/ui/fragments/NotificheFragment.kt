/*
 * Shows the notification list. The view starts with an empty FlexibleAdapter. Each onResume asks
 * the controller for notifications and ties that work to this fragment through autodispose.
 * Results come back through the Screen callback onNotificationsResponse, which replaces the
 * adapter's contents with one NotificationHolder per notification.
 */
package com.ralnoto.femax.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralnoto.femax.R
import com.ralnoto.femax.controllers.NotificationsController
import com.ralnoto.femax.controllers.NotificationsControllerImpl
import com.ralnoto.femax.model.Notifica
import eu.daldafen.kreatine.autodispose
import eu.daldafen.log.Log
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class NotificheFragment : Fragment(), NotificationsController.Screen {
    /**
     * The controller is created with this fragment as its screen during construction, before any
     * view exists.
     */
    private val controller = NotificationsControllerImpl(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_notifications, container, false)!!
        val recyclerview = view.findViewById<RecyclerView>(R.id.recyclerview)
        recyclerview.setHasFixedSize(true)
        recyclerview.itemAnimator = null //disable insert & update animations
        // The third argument turns on stable ids in FlexibleAdapter.
        recyclerview.adapter = FlexibleAdapter<IFlexible<*>>(ArrayList(), null, true)
        return view
    }

    override fun onResume() {
        super.onResume()
        // The list is fetched again on every resume, so returning to the screen reloads it.
        controller.getNotifications().autodispose(this)
    }

    override fun onNotificationsResponse(notifications: List<Notifica>) {
        Log.v("onNotificationsResponse received ${notifications.size} logs", this)
        val newHolders = notifications.map { NotificationHolder(it) }
        // view!! throws if the response arrives while the fragment has no view.
        val recyclerview = view!!.findViewById<RecyclerView>(R.id.recyclerview)
        val adapter = recyclerview.adapter as FlexibleAdapter<AbstractFlexibleItem<*>>
        // updateDataSet replaces the whole list, so an empty response clears every row.
        adapter.updateDataSet(newHolders)
    }

}
