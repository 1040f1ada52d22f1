/*
 * Activity-level notice that a recharge was dismissed, emitted as a fresh Event each time
 * notifyDismissed runs.
 */
package com.ralnoto.femax.ui.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import eu.daldafen.kreatine.Event

class RicaricaDismissedViewModel : ViewModel() {
	private val event = MutableLiveData<Event<Unit>>()
	val dismissedEvent: LiveData<Event<Unit>> get() = event

	fun notifyDismissed() {
		event.value = Event(Unit)
	}
}
