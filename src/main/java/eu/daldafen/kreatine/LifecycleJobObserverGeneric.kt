/*
 * One-shot observer that sees every event through ON_ANY; on the first event equal to target it
 * unregisters itself and then runs block.
 */
package eu.daldafen.kreatine

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

internal class LifecycleJobObserverGeneric(
    private val block: () -> Unit,
    private val target: Lifecycle.Event
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onEvent(owner: LifecycleOwner, event: Lifecycle.Event) {
        if (event == target) {
            // Removal comes first, so the observer is already detached even if block throws.
            owner.lifecycle.removeObserver(this)
            block()
        }
    }

}
