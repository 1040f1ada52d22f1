/*
 * Disposes a Disposable, or runs a block, when a chosen lifecycle event arrives, by adding a
 * one-shot LifecycleJobObserverGeneric to the Lifecycle. The autodispose variants take the event
 * from correspondentDestructionEvent, so it is fixed by the state at call time.
 */
package eu.daldafen.kreatine

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

fun Disposable.autodispose(lifecycleOwner: LifecycleOwner): Disposable =
    apply { lifecycleOwner.lifecycle.autodispose(this) }

fun Disposable.autodispose(lifecycle: Lifecycle): Disposable =
    apply { lifecycle.autodispose(this) }

fun Disposable.disposeOnEvent(lifecycleOwner: LifecycleOwner, event: Lifecycle.Event) =
    lifecycleOwner.lifecycle.disposeOnEvent(event, this)

fun Lifecycle.autodispose(disposable: Disposable) =
    autodispose { disposable.dispose() }

fun Lifecycle.disposeOnEvent(event: Lifecycle.Event, disposable: Disposable) =
    disposeOnEvent(event) { disposable.dispose() }

fun Lifecycle.autodispose(block: () -> Unit) =
    disposeOnEvent(correspondentDestructionEvent(), block)

fun Lifecycle.disposeOnEvent(event: Lifecycle.Event, block: () -> Unit) =
    addObserver(LifecycleJobObserverGeneric(block, event))

/**
 * A DESTROYED lifecycle also maps to ON_DESTROY, which LifecycleRegistry does not send to
 * observers added after destruction, so that block does not run.
 */
fun Lifecycle.correspondentDestructionEvent() = when (currentState) {
    Lifecycle.State.RESUMED -> Lifecycle.Event.ON_PAUSE
    Lifecycle.State.STARTED -> Lifecycle.Event.ON_STOP
    Lifecycle.State.DESTROYED, Lifecycle.State.INITIALIZED, Lifecycle.State.CREATED -> Lifecycle.Event.ON_DESTROY
}
