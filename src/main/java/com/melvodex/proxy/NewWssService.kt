/*
 * Runs a local TCP server and hands each accepted socket to a new WssProxy. Each proxy receives
 * the websocket URI built by setup and a map shared by all connections. Call setup before clients
 * connect, because each accepted socket uses whatever URI is stored at that moment. An optional
 * registered listener is told when the server starts listening and when the server socket closes.
 */
package com.melvodex.proxy

import android.util.Log
import com.ge.iVMS.base.CustomLog
import com.koushikdutta.async.AsyncServer
import com.koushikdutta.async.AsyncServerSocket
import com.koushikdutta.async.AsyncSocket
import com.koushikdutta.async.callback.ListenCallback
import java.net.URI
import java.net.URISyntaxException
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap

class NewWssService {
	private var mListener: ServerConnectListener? = null
	interface ServerConnectListener {
		fun onConnected()
		fun onDisconnected()
	}

	companion object {
		private val TAG = NewWssService::class.java.name
	}

	private val asyncServer = AsyncServer()
	/**
	 * Shared by every WssProxy created in onAccepted; its size is logged as the current connection
	 * count.
	 */
	private val map = ConcurrentHashMap<Any, Any>()
	/**
	 * Stays null until setup builds a valid URI; a failed setup leaves the previous value in
	 * place.
	 */
	private var wss: URI? = null

	private val listenCallback: ListenCallback = object : ListenCallback {
		override fun onAccepted(socket: AsyncSocket) {
			Log.i(TAG, "SocketClient::new: [$socket]")
			try {
				Log.i(TAG, "Pausing socket:  [$socket]")
				// Pausing stops the socket from delivering incoming data while the proxy is being
				// set up.
				socket.pause()
				Log.i(TAG, "SocketClient::new: creating WssProxy client$socket")
				val c = WssProxy()
				Log.i(TAG, "SocketClient::new: wss::connect setup$socket")
				c.setup(wss, socket)
				Log.i(TAG, "SocketClient::new: wss::connect finish setup$socket")
				c.onAccepted(socket, map)
				Log.i(TAG, "SocketClient::new: onAccepted [$c]")
				Log.i(
					TAG,
					"SocketClient::new: current connection [" + map.size.toString() + "]"
				)
			} catch (ex: Exception) {
				Log.e(TAG, "unexpected", ex)
				// Any failure during proxy setup closes only this client socket; the server keeps
				// listening for others.
				socket.close()
			}
		}

		override fun onListening(socket: AsyncServerSocket) {
			Log.i(
				TAG,
				"SocketServer listening on port " + socket.localPort
			)
			// The listener is optional; with none registered, start and close events are only
			// logged.
			if (mListener!=null){
				mListener!!.onConnected()
			}
		}

		override fun onCompleted(ex: Exception) {
			Log.i(TAG, "Server socket closed")
			if (mListener!=null){
				mListener!!.onDisconnected()
			}
		}
	}

	fun setupAsyncServer(port: Int) {
		asyncServer.listen(null, port, listenCallback)
		CustomLog.i("CustomLog", "CustomLog WssService localhost:$port")
		Log.w(
			TAG,
			"onStartCommand: localhost:" + port
		)
	}

	fun registerListener(listener: ServerConnectListener) {
		mListener = listener
	}

	fun clearListener() {
		mListener = null
	}

	/**
	 * Builds the proxy websocket URL, using default values for null arguments,
	 * and stores it for accepted connections.
	 *
	 * @return the URL, or null if it is not a valid URI
	 */
	fun setup(mac: String?, id: String?, webkey: String?, lang: String?, server: String?): String? {
		var _server = server
		if (server == null) _server = "proxy.example"
		var _mac = mac
		if (mac == null) _mac = "00005E005300"
		var _id = id
		if (id == null) _id = "000000000000"
		var _webkey = webkey
		if (webkey == null) _webkey = "YOUR_WEBKEY"
		var _lang = lang
		if (lang == null) _lang = "en"
		// Query values are URL encoded so reserved characters stay inside their own parameter.
		val wsUrl = "wss://" + _server + "/cproxy/2.0/hiksdk?MAC=" + URLEncoder.encode(_mac, "UTF-8") + "&id=" + URLEncoder.encode(_id, "UTF-8") + "&webkey=" + URLEncoder.encode(_webkey, "UTF-8") + "&lang=" + URLEncoder.encode(_lang, "UTF-8")
		// URLEncoder uses form encoding, so a lang of "pt BR" is sent as pt+BR. The server value
		// is not encoded, so a server containing a space makes URI parsing fail and null is
		// returned.
		return try {
			wss = URI(wsUrl)
			wsUrl
		} catch (e: URISyntaxException) {
			Log.e("WebSocketClient", "failed", e)
			null
		}
	}

}
