/*
 * Stand-in for connection_checker (com.muddassir:connection_checker), which the package registry does not
 * serve: tells an activity about its network connection. checkConnection(listener) reports the current
 * state at once and then every change of it (CONNECTED, SLOW for a link under 150 kbit/s, DISCONNECTED), on
 * the main thread, read from ConnectivityManager, until the activity is destroyed. A second call for the
 * same activity replaces the first.
 */
package com.muddassir.connection_checker

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.WeakHashMap

enum class ConnectionState { CONNECTED, SLOW, DISCONNECTED }

interface ConnectivityListener {
    fun onConnectionState(state: ConnectionState)
}

fun AppCompatActivity.checkConnection(listener: ConnectivityListener) {
    synchronized(watchers) {
        watchers.remove(this)?.stop()
        val watcher = ConnectionWatcher(this, listener)
        watchers[this] = watcher
        watcher.start()
    }
}

/** Links slower than this (downstream, kbit/s) count as SLOW. */
private const val SLOW_KBPS = 150

private val watchers = WeakHashMap<AppCompatActivity, ConnectionWatcher>()

private class ConnectionWatcher(
    private val activity: AppCompatActivity,
    private val listener: ConnectivityListener,
) : ConnectivityManager.NetworkCallback(), LifecycleEventObserver {

    private val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val main = Handler(Looper.getMainLooper())
    private var registered = false
    private var stopped = false
    private var last: ConnectionState? = null

    fun start() {
        deliver(currentState(), always = true)
        registered = try {
            manager.registerDefaultNetworkCallback(this)
            true
        } catch (e: RuntimeException) { // no ACCESS_NETWORK_STATE permission: the first answer stands
            false
        }
        main.post { if (!stopped) activity.lifecycle.addObserver(this) }
    }

    fun stop() {
        stopped = true
        if (registered) {
            registered = false
            try {
                manager.unregisterNetworkCallback(this)
            } catch (e: RuntimeException) {
            }
        }
        main.post { activity.lifecycle.removeObserver(this) }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            synchronized(watchers) {
                if (watchers[activity] === this) watchers.remove(activity)
            }
            stop()
        }
    }

    override fun onAvailable(network: Network) = deliver(currentState())

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) =
        deliver(stateOf(capabilities))

    override fun onLost(network: Network) {
        val active = manager.activeNetwork
        deliver(if (active == null || active == network) ConnectionState.DISCONNECTED else currentState())
    }

    @Suppress("DEPRECATION")
    private fun currentState(): ConnectionState {
        val network = manager.activeNetwork
        val capabilities = network?.let { manager.getNetworkCapabilities(it) }
        if (capabilities != null) return stateOf(capabilities)
        return if (manager.activeNetworkInfo?.isConnected == true) ConnectionState.CONNECTED
        else ConnectionState.DISCONNECTED
    }

    private fun stateOf(capabilities: NetworkCapabilities): ConnectionState {
        val online = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        if (!online) return ConnectionState.DISCONNECTED
        val kbps = capabilities.linkDownstreamBandwidthKbps
        return if (kbps in 1 until SLOW_KBPS) ConnectionState.SLOW else ConnectionState.CONNECTED
    }

    /** Reports on the main thread, only when the state changed (the first report always). */
    private fun deliver(state: ConnectionState, always: Boolean = false) {
        main.post {
            if (stopped || activity.isDestroyed) return@post
            if (always || state != last) {
                last = state
                listener.onConnectionState(state)
            }
        }
    }
}
