/*
 * Holds the process-wide progress listeners and one shared API client, configured once on first
 * access.
 */
package app.update

import app.http.ApiClient
import app.network.RequestFactory

object DownloadRegistry {
    val listeners = ArrayList<OnProgress>()
    val channel = ApiClient.getClient("ifupdate_download").apply { RequestFactory.initConfig(this) }
}
