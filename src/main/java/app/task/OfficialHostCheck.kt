/*
 * Decides whether a URL counts as an allowed host. Every URL passes while the fragment's
 * hybridEnabled flag is set. Otherwise, only the listed hosts and their subdomains pass.
 */
package app.task

import android.net.Uri

class OfficialHostCheck(private val fragment: WebFragment) : (String) -> Boolean {
    override fun invoke(url: String): Boolean {
        if (fragment.hybridEnabled) {
            return true
        }
        val hostList = setOf("host-one.example", "host-two.example", "host-three.example", "host-four.example", "host-five.example")
        val stateHost = kotlin.runCatching { Uri.parse(url).host }.getOrNull()
        // Matches an exact host or a subdomain. Sub.host-one.example passes, but xhost-one.example
        // does not, and an unparsable or hostless URL fails.
        return hostList.any { stateHost != null && (stateHost == it || stateHost.endsWith(".$it")) }
    }
}
