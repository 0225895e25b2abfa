/*
 * Runs a WebView file chooser in its own activity: onCreate starts the intent from the "data"
 * extra, onActivityResult parses what came back, and answer hands it to the static fileCallback
 * and clears it. A missing intent, or one that cannot start, is answered with null and the
 * activity finishes.
 */
package io.belvinor.android.webview.page

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

/**
 * Opens the file chooser intent handed over in the "data" extra and answers the page's file
 * callback (parked in [fileCallback] by FileChooserChromeClient) with what was picked, or null
 * when nothing was.
 */
class FileValueCallbackActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity skips this, so the chooser is not launched a second time.
        if (savedInstanceState != null) return
        val request: Intent? = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("data", Intent::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("data")
        }
        if (request == null) {
            answer(null)
            finish()
            return
        }
        runCatching { startActivityForResult(request, REQUEST_CODE) }
            .onFailure {
                answer(null)
                finish()
            }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            // parseResult gives null when the pick was cancelled.
            answer(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            finish()
        }
    }

    private fun answer(result: Array<Uri>?) {
        // The field is cleared before the call, so a callback is answered at most once.
        val callback = fileCallback
        fileCallback = null
        @Suppress("UNCHECKED_CAST")
        callback?.onReceiveValue(result as Array<Uri?>?)
    }

    companion object {
        private const val REQUEST_CODE = 1001

        @JvmStatic
        var fileCallback: ValueCallback<Array<Uri?>>? = null
    }
}
