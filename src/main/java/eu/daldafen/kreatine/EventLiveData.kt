package eu.daldafen.kreatine

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Read-only view of a `LiveData<Event<T>>`. Each [observe] gets one unconsumed event and is then
 * detached.
 */
class EventLiveData<T>(private val source: LiveData<Event<T>>) {

    // @must be called on UI Thread
    fun observe(owner: LifecycleOwner, observer: Observer<T>) {
        observeSingleEvent(source, owner, observer)
    }
}
