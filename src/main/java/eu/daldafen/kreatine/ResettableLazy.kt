/*
 * Computes a value lazily, but can be reset so the initializer runs again on the next read, or
 * overwritten by property assignment. get uses double-checked locking on the volatile field v, and
 * lock defaults to this instance.
 */
package eu.daldafen.kreatine

import kotlin.reflect.KProperty

class ResettableLazy<T>(lock: Any? = null, private val initializer: () -> T) {

    @Volatile
    private var v: Any? = UNINITIALIZED_VALUE
    private val lock = lock ?: this

    fun get(): T {
        val value = v
        if (value !== UNINITIALIZED_VALUE) {
            @Suppress("UNCHECKED_CAST")
            return value as T
        }

        // Checking v again under the lock means concurrent first callers run the initializer only
        // once.
        return synchronized(lock) {
            val lockedValue = v
            if (lockedValue !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST") (lockedValue as T)
            } else {
                val newVal = initializer()
                v = newVal
                newVal
            }
        }
    }

    val isInitialized get() = v !== UNINITIALIZED_VALUE

    operator fun getValue(thisRef: Any?, property: KProperty<*>) = get()

    operator fun setValue(any: Any, property: KProperty<*>, value: T) {
        synchronized(lock) {
            v = value
        }
    }

    override fun toString() = if (isInitialized) get().toString() else "(none)"

    fun reset() {
        v = UNINITIALIZED_VALUE
    }

    /**
     * Holding the lock across both steps stops another thread from setting v between the reset and
     * the recompute.
     */
    fun resetAndGet() {
        synchronized(lock) {
            reset()
            get()
        }
    }

}
