/*
 * Exposes a LiveData of Event-wrapped avatar URLs, and each setAvatarUrl call posts a new Event.
 * Because it uses setValue, it must be called on the main thread.
 */
package com.ralnoto.femax.ui.fragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import eu.daldafen.kreatine.Event
import eu.daldafen.kreatine.EventLiveDataOwner

class ClickedAvatarViewModel : ViewModel(), EventLiveDataOwner<String> {

    override val livedata = MutableLiveData<Event<String>>()

    fun setAvatarUrl(url: String) {
        livedata.value = Event(url)
    }
}
