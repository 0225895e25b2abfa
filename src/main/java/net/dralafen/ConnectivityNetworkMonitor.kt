/*
 * Watches Android connectivity for networks with internet capability and reports on the main
 * thread whether any such network exists. The constructor registers a NetworkCallback at once, so
 * creating an instance starts callbacks, and shutdown must be called to unregister it. On each
 * available or lost event, the changed network's state comes from the event itself, each other
 * network is checked through its current capabilities, and the combined answer goes to the
 * listener.
 */
package net.dralafen

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper

@SuppressLint("MissingPermission")
class ConnectivityNetworkMonitor(
  val connectivityManager: ConnectivityManager,
  val listener: NetworkMonitor.Listener
) : NetworkMonitor {

  val callback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
      notifyListener(this@ConnectivityNetworkMonitor, network, true)
    }

    override fun onLost(network: Network) {
      notifyListener(this@ConnectivityNetworkMonitor, network, false)
    }
  }

  init {
    val request =
      NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()

    connectivityManager.registerNetworkCallback(request, callback)
  }

  override val isAvailable: Boolean
    get() {
      // One network with internet capability is enough: Wi-Fi without it plus mobile with it gives
      // true.
      for (network in connectivityManager.allNetworks) {
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)

        if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
          return true
        }
      }
      return false
    }

  override fun shutdown() {
    connectivityManager.unregisterNetworkCallback(callback)
  }

  companion object {
    private fun notifyListener(
      monitor: ConnectivityNetworkMonitor,
      network: Network?,
      isAvailable: Boolean
    ) {
      var isAnyNetworkAvailable = false
      for (i in monitor.connectivityManager.allNetworks) {
        var hasInternet: Boolean
        // For the network named in the event, the event's flag is used instead of a fresh
        // capability query.
        if (i == network) {
          hasInternet = isAvailable
        } else {
          val networkCapabilities = monitor.connectivityManager.getNetworkCapabilities(i)
          hasInternet = networkCapabilities != null && networkCapabilities.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        if (hasInternet) {
          // We only want to inform the user that the internet is down(not available) if all the
          // possible networks are unavailable.
          isAnyNetworkAvailable = true
          break
        }
      }
      // Posted to the main looper to keep the listener's @MainThread contract, because the
      // callback was registered without a Handler.
      Handler(Looper.getMainLooper()).post { monitor.listener.onAvailabilityChanged(isAnyNetworkAvailable) }
    }
  }
}
