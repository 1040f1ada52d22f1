@file:JvmName("DependenciesKt")

package com.ralnoto.femax.di

import android.content.Context
import com.ralnoto.femax.billing.BillingClientFactory
import com.ralnoto.femax.billing.BillingClientFactoryReal
import com.ralnoto.femax.dependencies
import com.ralnoto.femax.model.WebsocketMessage
import com.ralnoto.femax.repositories.WebsocketManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Must run once, before any lateinit component is read. ImpiantiComponent is the only component
 * built without this Dependencies.
 */
fun Dependencies.inject() {
  repositories = RepositoriesImpl(this)
  profileComponent = ProfileComponentImpl(this)
  impiantiComponent = ImpiantiComponent()
  websocketManagerComponent = WebsocketManagerComponent(this)
}

fun billingClientFactory(context: Context): BillingClientFactory =
    BillingClientFactoryReal(context)

/**
 * Throws if inject() has not run yet.
 */
fun websocket(): WebsocketManager =
    dependencies.websocketManagerComponent.websocket

/**
 * Emissions are moved to the Android main thread, so subscribers may touch views directly.
 */
fun websocketSubjectUi(): Observable<WebsocketMessage> =
    dependencies.websocketManagerComponent.websocket.subject.observeOn(AndroidSchedulers.mainThread())
