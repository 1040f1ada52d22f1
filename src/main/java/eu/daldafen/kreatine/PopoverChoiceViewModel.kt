/*
 * ViewModel that passes a chosen PopoverChoice to observers, wrapping each choice in a new Event.
 */
package eu.daldafen.kreatine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PopoverChoiceViewModel : ViewModel() {

    private val event = MutableLiveData<Event<PopoverChoice>>()

    fun getChoice(): LiveData<Event<PopoverChoice>> = event

    fun setChoice(choice: PopoverChoice) {
        // LiveData's value setter must run on the main thread.
        event.value = Event(choice)
    }
}
