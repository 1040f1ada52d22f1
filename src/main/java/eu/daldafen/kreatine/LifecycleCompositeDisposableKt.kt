@file:JvmName("LifecycleCompositeDisposableKt")

package eu.daldafen.kreatine

import io.reactivex.disposables.Disposable

@Deprecated(
    message = "Prefer Disposable.autodispose()",
    replaceWith = ReplaceWith("autodispose(_this)", "eu.daldafen.kreatine.LifecycleDisposableKt.autodispose")
)
/**
 * Returns Unit, not the disposable, so it cannot be chained.
 */
fun Disposable.addTo(compositeDisposable: LifecycleCompositeDisposable) =
    compositeDisposable.add(this)
