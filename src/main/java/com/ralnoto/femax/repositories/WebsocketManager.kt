/*
 * Keeps one OkHttp WebSocket open for a user id and republishes each incoming text frame, parsed
 * as a WebsocketMessage, through subject. Callers set the id with init before connect. Both
 * connect and reconnects go through connectInternal, which tears down the previous socket and
 * listener before opening new ones. Each listener's disposed flag silences it once it is replaced,
 * and userDisconnected stops the delayed reconnect that a failure schedules on the main-thread
 * handler.
 */
package com.ralnoto.femax.repositories

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.ralnoto.femax.dependencies
import com.ralnoto.femax.model.toJson
import com.ralnoto.femax.model.WebsocketMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import eu.daldafen.log.Log

import io.reactivex.subjects.PublishSubject

import java.util.concurrent.atomic.AtomicBoolean

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

class WebsocketManager(
        private val okHttpClient: OkHttpClient,
        private val moshi: Moshi
) {
    /**
     * Stays 0 until init is called, and is placed into the URL on each connect.
     */
    private var userId: Long = 0
    private var websocket: WebSocket? = null
    private var websocketListener: CustomWebSocketListener? = null
    /**
     * Identifies the delayed reconnect message so that disconnectInternal can cancel a pending
     * one.
     */
    private val reconnectMsgCode = 123
    // Reconnects on the main thread when a delayed reconnect message is delivered
    private val reconnector = object: Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                reconnectMsgCode -> connectInternal()
            }
        }
    }
    /**
     * Set by disconnect and cleared by connect, so failures after an explicit disconnect do not
     * reconnect.
     */
    private val userDisconnected = AtomicBoolean(false)

    /**
     * Returns this so the call can be chained with connect().
     */
    fun init(userId:Long) : WebsocketManager {
        this.userId = userId
        return this
    }

    fun connect() {
        Log.i("connect websocket, userId=$userId",this)
        userDisconnected.set(false)
        connectInternal()
    }

    private fun connectInternal() {
        Log.i("connectInternal websocket, userId=$userId",this)
        // Tearing down first leaves at most one non-disposed listener and cancels any pending
        // reconnect, so a scheduled reconnect cannot open a second socket.
        disconnectInternal()
        val listener = CustomWebSocketListener()
        val request = Request.Builder()
                .url(System.getProperty("femax.websocket.url", "wss://ws.backend.example") + "/wss//$userId/")
                .tag(WebsocketRequestTag)
                .build()
        websocket = okHttpClient.newWebSocket(request, listener)
        websocketListener = listener
    }

    fun disconnect() {
        Log.i("disconnect",this)
        userDisconnected.set(true)
        disconnectInternal()
    }

    private fun disconnectInternal() {
        Log.i("disconnectInternal",this)
        reconnector.removeMessages(reconnectMsgCode)
        // Disposing before closing makes the old socket's later callbacks count as coming from a
        // replaced socket, so they cannot trigger a reconnect.
        websocketListener?.dispose()
        websocketListener = null
        websocket?.let {
            Log.i("disconnect websocket",it)
            // 1000 is the WebSocket normal-closure status code.
            it.close(1000, null)
        }
        websocket = null
    }

    fun isConnected() : Boolean {
        // Becomes true as soon as a socket has been requested, even before onOpen, and only
        // disconnectInternal clears it.
        return websocket!=null
    }

    fun send(cmd:String) {
        websocket?.let {
            Log.v(cmd,">-WS->")
            it.send(cmd)
        }
    }

    fun send(cmd: Map<String, Any>) {
        send(cmd.toJson(dependencies.moshi))
    }

    private inner class CustomWebSocketListener: WebSocketListener() {

        val msgAdapter: JsonAdapter<WebsocketMessage> = moshi.adapter<WebsocketMessage>(WebsocketMessage::class.java)
        val disposed = AtomicBoolean(false)
        override fun onOpen(webSocket: WebSocket, response: Response) {
            Log.e("onOpen, response: ${response.body?.string()}",">-WS-<")
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            // A failure after disconnect(), or of a socket already replaced, is expected and is
            // not retried.
            if(userDisconnected.get() || disposed.get()) {
                Log.e("Websocket onFailure but user disconnected or socket replaced, no-op", t, ">-WS-<")
            }
            else {
                Log.e("Websocket onFailure, disposing and requesting reconnect", t, ">-WS-<")
                // The retry runs one second later on the main looper through reconnector, which
                // calls connectInternal and so replaces this listener with a new one.
                reconnector.sendEmptyMessageDelayed(reconnectMsgCode, 1000)
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            Log.e("onClosing, code: $code",">-WS-<")
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            manageIncomingMessage(text)
        }

        fun manageIncomingMessage(message: String) {
            // Frames that reach a replaced or disconnected listener are logged and dropped.
            if(disposed.get()) {
                Log.v("Discarded message $message","<-WS-<")
            }
            else {
                Log.v(message, "<-WS-<")
                try {
                    val msg = msgAdapter.fromJson(message)
                    if (msg != null) {
                        // Emission happens on the thread that delivered the frame, or on the
                        // caller's thread when the message comes from testReceived.
                        subject.onNext(msg)
                    } else {
                        Log.e("Malformed message received, discarded","<-WS-<")
                    }
                } catch(e:Exception) {
                    Log.e("Error processing message, discarded ($e)","<-WS-<")
                }
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            Log.e("onMessage, bytes: ${bytes.utf8()}","<-WS-<")
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            Log.e("onClosed, code: $code, reason: $reason",">-WS-<")
        }

        fun dispose() {
            disposed.set(true)
        }
    }

    /**
     * Passes a string through the current listener's parsing path as if it had arrived on the
     * socket, and does nothing when there is no listener.
     */
    fun testReceived(msg: String) {
        websocketListener?.manageIncomingMessage(msg)
    }

    /**
     * Shared by every listener, so subscribers keep receiving messages across reconnects.
     */
    val subject: PublishSubject<WebsocketMessage> = PublishSubject.create<WebsocketMessage>()
}
