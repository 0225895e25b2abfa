/*
 * Flips the stored beta-network flag, then makes the ApiClient keyed by the new value the default,
 * giving it a config from ApiClientFactory if it has none. It then shows a toast and finishes the
 * host activity.
 */
package app.debug

import android.view.View
import app.http.ApiClient
import app.network2.ApiClientFactory
import app.widget10.SettingsStore
import com.blankj.utilcode.util.ToastUtils

class ToggleBetaApiClick(private val fragment: DebugFragment2) :
  (View) -> Unit {
  override fun invoke(view: View) {
    SettingsStore.putStoredValue(
      "key_network_use_beta",
      !SettingsStore.isNetworkUseBeta()
    )
    val context = fragment.rootContext
    // The flag is read after the flip, so a stored false becomes true and the key is
    // "apiUseBeta:true".
    val key = "apiUseBeta:" + SettingsStore.isNetworkUseBeta()
    val client = ApiClient.obtain(key)
    val factory = ApiClientFactory.createApiClient(context)
    // only attach a client config if the client has none yet
    if (!client.isConfigured) {
      client.clientConfig = factory
    }
    ApiClient.defaultClient = ApiClient.obtain(key)
    com.blankj.utilcode.util.ToastUtils.showShort("切换成功")
    fragment.activity?.finish()
  }
}
