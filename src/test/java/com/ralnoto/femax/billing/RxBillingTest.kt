/*
 * Checks that RxBilling.destroy(), run on another thread, returns within five seconds and
 * completes a purchase stream subscribed before it; the daemon thread lets a hung destroy fail the
 * assertion without keeping the JVM alive.
 */
package com.ralnoto.femax.billing

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class RxBillingTest {

    /** MainActivity destroys its RxBilling while a top-up sheet may still listen for purchases. */
    @Test
    fun destroyEndsThePurchaseUpdates() {
        val rxBilling = RxBilling(BillingClientFactoryReal(RuntimeEnvironment.getApplication()))
        val updates = rxBilling.purchaseObservable().test()
        val destroying = thread(isDaemon = true) { rxBilling.destroy() }
        destroying.join(5_000)
        assertFalse("destroy() never returns", destroying.isAlive)
        updates.assertComplete()
    }
}
