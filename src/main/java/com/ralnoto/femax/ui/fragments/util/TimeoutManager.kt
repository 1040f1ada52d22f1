package com.ralnoto.femax.ui.fragments.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import eu.daldafen.log.Log
import java.util.LinkedList
import java.util.concurrent.TimeUnit

/**
 * Runs delayed actions on the main looper. The observer registers itself on construction, and
 * every pending action is dropped on ON_DESTROY.
 */
class TimeoutManager(private val lifecycleOwner: LifecycleOwner) : LifecycleObserver {

    private val msgCode = 1000
    private val list : MutableList<Action>
    private val handler: Handler


    init {
        lifecycleOwner.lifecycle.addObserver(this)

        list = LinkedList()

        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message?) {
                if (msg != null && msg.what == msgCode) {
                    val action = msg.obj as Action

                    if (!action.disposed) {
                        val lifecycle = lifecycleOwner.lifecycle
                        val currentState = lifecycle.currentState
                        // This needs an exact state match, not isAtLeast. An action for STARTED is
                        // discarded if the owner is RESUMED.
                        if (currentState == action.state) {
                            action.onTimeout()
                        } else {
                            Log.w("Timeout action discarded because not in correct state $currentState: $action", this)
                        }
                    }

                    // remove the action whether it was disposed, executed, or its state made it ineffective
                    list.removeAll{ it === action }
                }
            }
        }
    }


    /**
     * An action to run after a timeout.
     *
     * @param state State when the action should be executed
     */
    abstract class Action(val state: Lifecycle.State) {
        /**
         * Overridable [onTimeout] callback, this is executed after the delay has elapsed
         */
        open fun onTimeout() {}


        /**
         * Overridable callback, it is executed after this action is disposed
         */
        open fun onDisposed() {}


        /**
         * Set only by dispose. The pending message still fires, but onTimeout is skipped.
         */
        var disposed = false
    }


    /**
     * Submit an action
     *
     * @param timeout Time after which action should be executed
     * @param unit Time unit
     * @param action action to execute
     */
    fun submit(timeout: Long, unit: TimeUnit, action: Action) {
        list.add(action)

        handler.sendMessageDelayed(handler.obtainMessage(msgCode, action), unit.toMillis(timeout))
    }


    /**
     * Dispose every submitted action matching the supplied predicate
     */
    fun dispose(predicate: (Action) -> Boolean) {
        // Nothing is removed or cancelled here; removal happens when the message fires. Already
        // disposed actions are skipped, so onDisposed runs once.
        list.filter{ !it.disposed && predicate(it) }.forEach{
            it.disposed = true
            it.onDisposed()
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun disposeDestroy() {
        // This cancels every pending action without calling onDisposed.
        handler.removeMessages(msgCode)
        list.clear()
        Log.d("LifecycleOwner $lifecycleOwner of TimeoutManager destroyed, removed any timeout actions", this)
    }
}
