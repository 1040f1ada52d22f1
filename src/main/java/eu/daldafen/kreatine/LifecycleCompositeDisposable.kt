/*
 * Collects disposables into three composites, chosen by the lifecycle state at the moment each is
 * added. Each composite is cleared on the matching pause, stop or destroy event of one
 * LifecycleOwner. The instance registers itself as an observer at construction, so events are
 * handled from then on.
 */
package eu.daldafen.kreatine

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

@Deprecated("Remove and use Disposable.autodispose()")
class LifecycleCompositeDisposable(
    private val lifecycleOwner: LifecycleOwner
) : LifecycleObserver {

    private val pauseDisposable = CompositeDisposable()
    private val stopDisposable = CompositeDisposable()
    private val destroyDisposable = CompositeDisposable()

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun add(disposable: Disposable) {
        val state = lifecycleOwner.lifecycle.currentState
        // A disposable added while RESUMED is cleared on the next ON_PAUSE, and one added while
        // STARTED on the next ON_STOP. One added while INITIALIZED or CREATED waits for
        // ON_DESTROY.
        when (state) {
            Lifecycle.State.RESUMED -> pauseDisposable.add(disposable)
            Lifecycle.State.STARTED -> stopDisposable.add(disposable)
            Lifecycle.State.DESTROYED -> throw IllegalStateException(
                "Can't add disposable when in state $state"
            )
            else -> destroyDisposable.add(disposable)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun disposePause() {
        // clear disposes the held items but keeps the composite usable, so adds after a later
        // resume are still collected.
        pauseDisposable.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun disposeStop() {
        stopDisposable.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun disposeDestroy() {
        destroyDisposable.clear()
    }
}

@Deprecated(
    message = "Prefer Disposable.autodispose()",
    replaceWith = ReplaceWith("autodispose(this)", "eu.daldafen.kreatine.autodispose")
)
fun Disposable.addTo(compositeDisposable: LifecycleCompositeDisposable) =
    compositeDisposable.add(this)
