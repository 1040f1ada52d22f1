/*
 * RxJava BiFunction that pairs two non-null values, usable with zip or combineLatest.
 */
package eu.daldafen.kreatine

import io.reactivex.functions.BiFunction

class PairCombiner<T1 : Any, T2 : Any> : BiFunction<T1, T2, Pair<T1, T2>> {
    override fun apply(t1: T1, t2: T2) = Pair(t1, t2)
}
