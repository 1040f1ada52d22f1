/*
 * Exposes a single LiveData stream of T for callers to observe.
 */
package eu.daldafen.kreatine

import androidx.lifecycle.LiveData

interface LiveDataOwner<T> {
    val livedata: LiveData<T>
}
