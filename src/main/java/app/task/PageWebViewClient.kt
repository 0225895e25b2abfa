/*
 * Extends the base WebView client for a WebFragment. After each page finishes, it runs the
 * fragment's inline script first. It then runs the script read from the asset path the fragment
 * names. Any URL whose scheme is not http or https is handed to an outside activity, while http
 * and https loads stay inside the WebView.
 */
package app.task

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import app.util.BundleUtils
import web.client.BaseWebViewClient
import java.io.ByteArrayOutputStream

class PageWebViewClient(private val fragment: WebFragment) : BaseWebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        fragment.simpleScript?.let { script ->
            view?.evaluateJavascript(script, null)
        }
        // The asset is read again on every finished page; nothing is cached between loads.
        fragment.injectionCode?.let { path ->
            if (view != null) {
                val context = fragment.requireContext()
                // Reads the asset file as text; an unreadable file injects an empty script
                val script = kotlin.runCatching {
                    val stream = context.assets.open(path)
                    val buffer = ByteArray(1024)
                    val fromFile = ByteArrayOutputStream()
                    var read = stream.read(buffer)
                    // Copies the asset in 1 KB chunks until read returns -1 at the end of the
                    // stream.
                    while (read > 0) {
                        fromFile.write(buffer, 0, read)
                        read = stream.read(buffer)
                    }
                    // Decodes the collected bytes with the platform default charset.
                    val text = fromFile.toString()
                    stream.close()
                    fromFile.close()
                    text
                }.getOrDefault("")
                view.evaluateJavascript(script, null)
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return kotlin.runCatching {
            BundleUtils.logDebug { "shouldOverrideUrlLoading $url" }
            // Any other scheme goes to the system as ACTION_VIEW. Returning true stops the WebView
            // from loading it itself.
            if (url.startsWith("http:").not() && url.startsWith("https:").not()) {
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                return true
            }
            false
        }.getOrElse { true }
    }

}
