package com.melvodex.proxy

import android.util.Log
import com.koushikdutta.async.AsyncSocket
import com.koushikdutta.async.ByteBufferList
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import java.net.URI
import java.util.concurrent.ConcurrentHashMap

/**
 * Bridges one accepted local socket to the proxy's websocket: bytes read from the socket go out
 * as binary messages, messages coming back are written to the socket. When either side closes,
 * the other is closed too and the connection leaves the shared map.
 */
class WssProxy {
	companion object {
		private val TAG = WssProxy::class.java.name
		private val client = OkHttpClient()
	}

	private var wss: URI? = null
	private var webSocket: WebSocket? = null

	/**
	 * Keeps the URL to connect to; the socket is bridged in onAccepted.
	 */
	fun setup(wss: URI?, socket: AsyncSocket) {
		this.wss = wss
		Log.i(TAG, "proxy $wss for [$socket]")
	}

	/**
	 * Opens the websocket; the paused socket is resumed once it is open, so nothing is read
	 * before there is somewhere to send it.
	 */
	fun onAccepted(socket: AsyncSocket, map: ConcurrentHashMap<Any, Any>) {
		val uri = wss
		if (uri == null) {
			Log.e(TAG, "no proxy URL set up, closing [$socket]")
			socket.close()
			return
		}
		map[socket] = this
		socket.setDataCallback { _, bb ->
			val bytes = bb.allByteArray
			webSocket?.send(bytes.toByteString(0, bytes.size))
		}
		socket.setEndCallback { close(socket, map) }
		socket.setClosedCallback { close(socket, map) }

		val request = Request.Builder().url(uri.toString()).build()
		webSocket = client.newWebSocket(request, object : WebSocketListener() {
			override fun onOpen(webSocket: WebSocket, response: Response) {
				Log.i(TAG, "wss open for [$socket]")
				socket.server.post { socket.resume() }
			}

			override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
				socket.server.post { socket.write(ByteBufferList(bytes.toByteArray())) }
			}

			override fun onMessage(webSocket: WebSocket, text: String) {
				socket.server.post { socket.write(ByteBufferList(text.toByteArray())) }
			}

			override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
				webSocket.close(1000, null)
				socket.server.post { close(socket, map) }
			}

			override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
				Log.e(TAG, "wss failed for [$socket]", t)
				socket.server.post { close(socket, map) }
			}
		})
	}

	private fun close(socket: AsyncSocket, map: ConcurrentHashMap<Any, Any>) {
		if (map.remove(socket) == null) {
			return
		}
		webSocket?.close(1000, null)
		socket.close()
		Log.i(TAG, "closed [$socket], current connection [" + map.size + "]")
	}
}
