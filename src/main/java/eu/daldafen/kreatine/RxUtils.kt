/*
 * Extensions for RxJava that zip two Singles into a Pair, time out only the first item, retry with
 * a fixed delay, cast by reified type, and wrap a stream in Lce states.
 */
package eu.daldafen.kreatine

import eu.daldafen.log.Log

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

fun <T, U> zip(s1: SingleSource<T>, s2: SingleSource<U>): Single<Pair<T, U>> = Single.zip<T, U, Pair<T, U>>(s1, s2, BiFunction { t, u -> Pair(t, u) })

fun <T> Observable<T>.timeoutOnlyFirst(
    delay: Long,
    timeUnit: TimeUnit
): Observable<T> =
    timeout(Observable.empty<Any>().delay(delay, timeUnit), Function {
        Observable.never<T>()
    })

fun <T> Observable<T>.retryWithDelay(
    retryCount: Int,
    delay: Long,
    unit: TimeUnit = TimeUnit.SECONDS
) = run {
    // ctr is created once per retryWithDelay call, so every subscriber to the result shares it.
    // With retryCount 3, the first two errors wait delay and resubscribe, and the third is passed
    // downstream.
    var ctr = 0
    retryWhen { errorsObservable ->
        errorsObservable
                .doOnNext { Log.d("retry attempt $ctr", this) }
                .flatMap {
                    ctr++
                    if (ctr < retryCount) Observable.timer(delay, unit)
                    else Observable.error(it)
                }
    }
}

inline fun <reified R> Observable<*>.cast(): Observable<R> = cast(R::class.java)

fun <T : Any> Observable<T>.wrapInLce(beginWithLoading: Boolean = true): Observable<Lce<T>> {
    val asSuccess = map { Lce.Content(it) }
    val transformed = asSuccess.cast<Lce<T>>()
        .onErrorReturn { Lce.Error(it) }
    return when (beginWithLoading) {
        true -> transformed.startWith(Lce.Loading())
        else -> transformed
    }
}
