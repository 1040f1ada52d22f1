/*
 * Keeps the last dialog event in a ViewModel, wrapped in a one-shot Event consumed once.
 */
package eu.daldafen.kreatine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DialogEventModel : ViewModel() {

    private val event = MutableLiveData<Event<DialogEvent>>()

    /**
     * Read-only outside, so only setDialogEvent can publish.
     */
    val dialogEvent: LiveData<Event<DialogEvent>> get() = event

    fun setDialogEvent(dialogEvent: DialogEvent) {
        // setValue must run on the main thread.
        event.value = Event(dialogEvent)
    }
}
