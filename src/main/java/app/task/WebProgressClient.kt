/*
 * Mirrors page loading into the fragment's binding. Progress drives the progress bar, which is
 * hidden exactly at 100 and shown at any other value. Each received title becomes the toolbar
 * title.
 */
package app.task

import android.view.View
import android.webkit.WebView
import io.belvinor.android.box.databinding.FragmentWebBinding
import web.chrome.FileChooserChromeClient

class WebProgressClient(private val binding: FragmentWebBinding) : FileChooserChromeClient() {

    override fun onProgressChanged(view: WebView, progress: Int) {
        binding.progressBar.progress = progress
        binding.progressBar.visibility = if (progress != 100) View.VISIBLE else View.GONE
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
        binding.toolbar.title = title
    }
}
