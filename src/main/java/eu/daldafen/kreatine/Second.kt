/*
 * A BiFunction that ignores its first argument and returns the second.
 */
package eu.daldafen.kreatine

import io.reactivex.functions.BiFunction

class Second<T1 : Any, T2 : Any> : BiFunction<T1, T2, T2> {
    override fun apply(t1: T1, t2: T2): T2 {
        return t2
    }
}
