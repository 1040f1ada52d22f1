/*
 * Checks that EventLiveData over a MutableLiveData of Event values hands each event to one
 * observer. With every thread treated as main and the owner already resumed, each assignment to
 * source is delivered synchronously, so the assertions can follow at once.
 */
package eu.daldafen.kreatine

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class EventLiveDataTest {

    @Before
    fun everyThreadIsMain() {
        // LiveData asserts the main thread in observe and setValue, and this delegate lets plain
        // JUnit call them.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
    }

    /**
     * Null puts back the default executor for later tests.
     */
    @After
    fun restore() = ArchTaskExecutor.getInstance().setDelegate(null)

    private val owner = object : LifecycleOwner {
        // The owner is resumed from the start, so observers added through it are active at once.
        val registry = LifecycleRegistry(this).apply { handleLifecycleEvent(Lifecycle.Event.ON_RESUME) }
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun anEventReachesOneObserverOnceAndThenDetachesIt() {
        val source = MutableLiveData<Event<String>>()
        val first = mutableListOf<String>()
        val second = mutableListOf<String>()

        EventLiveData(source).observe(owner, Observer { first += it })
        source.value = Event("ok")
        // Already consumed: a later observer does not get it again.
        EventLiveData(source).observe(owner, Observer { second += it })
        source.value = Event("cancel")

        assertEquals(listOf("ok"), first)
        assertEquals(listOf("cancel"), second)
    }
}
