/*
 * Lets fragments and activities observe LiveData held by a ViewModel scoped to the activity. The
 * fragment variants look up the ViewModel through the host activity, so all fragments of that
 * activity share one instance, while the fragment itself is the lifecycle owner of the
 * observation. The event variants go through observeSingleEvent, which hands one consumed event to
 * the callback and then detaches.
 */
package eu.daldafen.kreatine

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

// -- Extensions to LiveData

inline fun <reified VM, D> Fragment.observeActivityLiveData(viewmodelClass: Class<VM>, noinline onChanged: (D) -> Unit)
    where VM: ViewModel, VM: LiveDataOwner<D>
{
    // activity!! throws if the fragment is not attached, so call this only after attachment.
    val model = ViewModelProviders.of(activity!!).get(viewmodelClass)
    // The fragment is the lifecycle owner, so this observation ends with the fragment even though
    // the ViewModel outlives it.
    model.livedata.observe(this, Observer(onChanged))
}

inline fun <reified VM, D> FragmentActivity.observeActivityLiveData(viewmodelClass: Class<VM>, noinline onChanged: (D) -> Unit)
    where VM: ViewModel, VM: LiveDataOwner<D>
{
    val model = ViewModelProviders.of(this).get(viewmodelClass)
    model.livedata.observe(this, Observer(onChanged))
}

// -- Extensions to EventLiveData
// Same as above, but is used to easily use an EventLiveData

inline fun <reified VM, D> Fragment.observeActivityEventLiveData(viewmodelClass: Class<VM>, noinline onChanged: (D) -> Unit)
    where VM: ViewModel, VM: EventLiveDataOwner<D>
{
    // Same lookup as the LiveData variant, with the same requirement that the fragment is
    // attached.
    val model = ViewModelProviders.of(activity!!).get(viewmodelClass)
    observeSingleEvent(model.livedata, this, Observer(onChanged))
}

inline fun <reified VM, D> FragmentActivity.observeActivityEventLiveData(viewmodelClass: Class<VM>, noinline onChanged: (D) -> Unit)
    where VM: ViewModel, VM: EventLiveDataOwner<D>
{
    val model = ViewModelProviders.of(this).get(viewmodelClass)
    observeSingleEvent(model.livedata, this, Observer(onChanged))
}

// -- Helpers for EventLiveData

// @must be called on UI Thread
@PublishedApi
internal fun <T> observeSingleEvent(liveData: LiveData<Event<T>>, lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    liveData.observe(lifecycleOwner, object: Observer<Event<T>> {
        override fun onChanged(t: Event<T>?) {
            // A null event, or a null result from consumeAndGet, delivers nothing and keeps the
            // observer registered for the next emission.
            t?.consumeAndGet()?.let {
                observer.onChanged(it)
                // Removing itself after one delivery means each observeSingleEvent call fires the
                // callback at most once, so later events need a new call.
                liveData.removeObserver(this)
            }
        }
    })
}
