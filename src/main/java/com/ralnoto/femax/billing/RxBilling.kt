/*
 * Wraps the Play Billing client in RxJava streams. connect() builds one shared, replayed
 * connection observable that retries after a disconnect. Each query method flatMaps over that
 * connection, and falls back to an immediate BillingDisconnectedException error when connect() has
 * not run or destroy() has cleared it. Purchase updates from the listener pass through a
 * PublishSubject into purchaseObservable, which maps response codes to Lce states. destroy(),
 * bound to ON_DESTROY, disposes the connection and completes the subject, so connect() must run
 * before the other methods can reach a client.
 */
package com.ralnoto.femax.billing

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.jakewharton.rx.ReplayingShare
import eu.daldafen.kreatine.Lce
import eu.daldafen.kreatine.retryWithDelay
import eu.daldafen.log.Log
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class RxBilling(private val factory: BillingClientFactory) : LifecycleObserver {

  /**
   * Null until connect() runs and again after destroy(). Each public method checks it and returns
   * an error without touching the client when it is null.
   */
  private var connection: Observable<BillingClient>? = null
  private var connectionDisposable: Disposable? = null
  /**
   * Only the PurchasesUpdatedListener feeds this subject. A PublishSubject does not replay, so
   * updates emitted before purchaseObservable is subscribed are not seen by it.
   */
  private val purchaseSubject: PublishSubject<PurchaseResult> = PublishSubject.create()

  fun connect() {
    val connectionObservable = Observable.create<BillingClient> { emitter ->
      val billingClient = factory.create(object : PurchasesUpdatedListener {
        override fun onPurchasesUpdated(responseCode: BillingResult, purchases: MutableList<Purchase>?) {
          Log.e("setListener responseCode=$responseCode, purchases=$purchases", this)
          // A null purchase list becomes an empty one, which purchaseObservable turns into an
          // error when the code is OK.
          purchaseSubject.onNext(PurchaseResult(responseCode, purchases ?: emptyList()))
        }
      })
      // Runs when the last subscriber disposes or when the stream terminates with an error. Each
      // retry therefore ends the old client before create builds a new one.
      emitter.setCancellable {
        try {
          Log.i("Ending connection to $billingClient", this)
          billingClient.endConnection()
        } catch (e: Exception) {
        }
      }
      Log.i("Connecting billing client", this)
      billingClient.startConnection(object : BillingClientStateListener {
        // onNext fires whatever the setup response code is, so a failed setup still publishes the
        // client to subscribers.
        override fun onBillingSetupFinished(billingResult: BillingResult?) {
          Log.e("onBillingSetupFinished ${billingResult?.responseCode}", this)
          emitter.onNext(billingClient)
        }

        override fun onBillingServiceDisconnected() {
          Log.e("onBillingServiceDisconnected", this)
          // tryOnError skips delivery if the emitter is already disposed. Otherwise the error goes
          // on to retryWithDelay, called with 5 and 200 ms.
          emitter.tryOnError(BillingDisconnectedException())
        }
      })
    }
        .doOnError { Log.w("Error connecting to billing client", it, this) }
    // ReplayingShare keeps one upstream connection for all subscribers and replays the latest
    // client to late ones. Each query therefore reuses the connected client instead of creating
    // another.
    connection =
        connectionObservable.retryWithDelay(5, 200, TimeUnit.MILLISECONDS)
            .compose(ReplayingShare.instance())

    // This subscription keeps the shared connection alive between queries. Without it, the
    // connection would end each time a query's firstOrError disposed its subscription.
    connectionDisposable =
        connection
            ?.subscribe(
                { Log.i("Connected to billing client $it", this) },
                { Log.e("BillingClient connect error", it, this) }
            )
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun destroy() {
    Log.e("destroy", this)
    connectionDisposable?.dispose()
    connection = null
    // Completing the subject ends every purchaseObservable stream, and it is what makes
    // repeatUntil stop resubscribing.
    purchaseSubject.onComplete()
  }

  fun querySkuDetails(skuList: List<String>): Single<List<SkuDetails>> {
    // firstOrError takes the first client replayed or emitted, then disposes. A later reconnect
    // does not rerun the query.
    return connection?.flatMapSingle { billingClient ->
      val params =
          SkuDetailsParams.newBuilder()
              .setSkusList(skuList)
              .setType(BillingClient.SkuType.INAPP)
              .build()
      Single.create<List<SkuDetails>> { emitter ->
        billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
          if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Log.d("querySkuDetailsAsync success", this@RxBilling)
            emitter.onSuccess(skuDetailsList)
          } else {
            emitter.onError(BillingException(billingResult))
          }
        }
      }
    }
        ?.firstOrError() ?: Single.error(BillingDisconnectedException())
  }

  fun startPurchase(activity: Activity, item: SkuDetails): Completable {
    return connection?.flatMapCompletable { billingClient ->
      Completable.fromCallable {
        val billingParams =
            BillingFlowParams.newBuilder()
                .setSkuDetails(item)
                .build()
        // TODO: check and avoid to retrigger billing flow for pending to acknowledge purchases
        val result = billingClient.launchBillingFlow(activity, billingParams)
        // launchBillingFlow only reports whether the flow started. The outcome of the purchase
        // arrives later through purchaseSubject.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
          throw BillingException(result)
        } else {
          Log.d("startPurchase success", this@RxBilling)
          result
        }
      }
    } ?: Completable.error(BillingDisconnectedException())
  }

  fun purchaseObservable(): Observable<Lce<Purchase>> {
    return purchaseSubject
        .doOnNext { Log.d("purchaseSubject next $it", this) }
        .map {
          // For example, OK with two purchases yields Content of the first one, OK with none
          // yields Error, and USER_CANCELED yields Empty.
          when (it.responseCode.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
              Log.d("purchase from subject success", this)
              val purchase = it.purchases.firstOrNull()
              if (purchase != null) {
                Lce.Content(purchase)
              } else {
                Lce.Error(BillingGenericException("purchase list empty on OK"))
              }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> Lce.Empty()
            else -> Lce.Error(BillingException(it.responseCode))
          }
        }
        .onErrorResumeNext(Function<Throwable, ObservableSource<Lce<Purchase>>> {
          // An upstream error becomes one Error item followed by completion, which repeatUntil
          // answers by resubscribing.
          Observable.just(Lce.Error(it))
        })
        // Resubscribes after an error item, but not once destroy has completed the subject: a plain
        // repeat() would resubscribe to it forever and hang the main thread.
        .repeatUntil { purchaseSubject.hasComplete() }
  }

  fun finalizePurchase(purchase: Purchase): Observable<Lce<PurchaseResult>> {
    // This uses flatMap with no firstOrError, unlike the other queries. Every client the
    // connection emits later, such as after a reconnect, runs the consume again, and the stream
    // does not complete on its own.
    return connection?.flatMap { billingClient ->
      Log.d("consumeAsync $purchase", this)
      val consumeParams =
          ConsumeParams.newBuilder()
              .setPurchaseToken(purchase.purchaseToken)
              .build()
      // Failures are emitted as Lce.Error values rather than stream errors, so the caller sees
      // Loading and then either Content or Error.
      Single.create<Lce<PurchaseResult>> { emitter ->
        billingClient.consumeAsync(consumeParams) { billingResult, outToken ->
          val responseCode = billingResult.responseCode
          // ITEM_ALREADY_OWNED counts as success here, which consumeAsync below does not allow.
          if (responseCode == BillingClient.BillingResponseCode.OK ||
              responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
          ) {
            val result = PurchaseResult(billingResult, listOf(purchase))
            Log.d("consumeAsync success", this@RxBilling)
            emitter.onSuccess(Lce.Content(result))
          } else {
            emitter.onSuccess(Lce.Error(BillingException(billingResult)))
          }
        }
      }.toObservable().startWith(Lce.Loading<PurchaseResult>())
    } ?: Observable.error(BillingDisconnectedException())
  }

  fun queryPurchaseHistory(): Single<List<PurchaseHistoryRecord>> {
    return connection?.flatMapSingle { billingClient ->
      Single.create<List<PurchaseHistoryRecord>> { emitter ->
        billingClient.queryPurchaseHistoryAsync(
            BillingClient.SkuType.INAPP
        ) { billingResult, purchaseHistoryRecordList ->
          if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Log.d("queryPurchaseHistory success", this@RxBilling)
            emitter.onSuccess(purchaseHistoryRecordList)
          } else {
            emitter.onError(BillingException(billingResult))
          }
        }
      }
    }?.firstOrError() ?: Single.error(BillingDisconnectedException())
  }

  fun queryPurchases(): Single<Purchase.PurchasesResult> {
    return connection?.flatMapSingle { billingClient ->
      Single.fromCallable {
        // queryPurchases is synchronous, so fromCallable runs it on whatever thread subscribes.
        billingClient.queryPurchases(BillingClient.SkuType.INAPP)
      }
    }?.firstOrError() ?: Single.error(BillingDisconnectedException())
  }

  /**
   * Succeeds with the token passed to the callback, and only on OK. ITEM_ALREADY_OWNED fails here,
   * unlike in finalizePurchase.
   */
  fun consumeAsync(purchaseToken: String): Single<String> {
    return connection?.flatMapSingle { billingClient ->
      Single.create<String> { emitter ->
        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
        billingClient.consumeAsync(consumeParams) { billingResult, token ->
          if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Log.d("consumeAsync success", this@RxBilling)
            emitter.onSuccess(token!!)
          } else {
            emitter.onError(BillingException(billingResult))
          }
        }
      }
    }?.firstOrError() ?: Single.error(BillingDisconnectedException())
  }


}
