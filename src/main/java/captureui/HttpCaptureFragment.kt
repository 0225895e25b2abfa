package captureui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.belvinor.android.sdk.watcher.http.domain.HttpCapture

/**
 * One page of HttpCaptureDetailActivity: the request ("is_request" true) or the response of the
 * capture the activity was started with (its "data" extra), as headers and body text.
 */
class HttpCaptureFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = inflater.context
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        val textView = TextView(context).apply {
            setPadding(padding, padding, padding, padding)
            setTextIsSelectable(true)
            textSize = 12f
        }
        textView.text = describe()
        return ScrollView(context).apply { addView(textView) }
    }

    private fun describe(): String {
        val intent = requireActivity().intent
        val capture: HttpCapture = (if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("data", HttpCapture::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("data")
        }) ?: return ""
        val isRequest = arguments?.getBoolean("is_request") ?: true
        val text = StringBuilder()
        if (isRequest) {
            text.append(capture.method).append(' ').append(capture.url).append("\n\n")
            capture.listRequestHeaders().forEach { text.append(it.name).append(": ").append(it.value).append('\n') }
            text.append('\n').append(capture.requestBody)
        } else {
            text.append(capture.statusCode).append(' ').append(capture.message)
                .append("  (").append(capture.duration).append(" ms)\n\n")
            capture.listResponseHeaders().forEach { text.append(it.name).append(": ").append(it.value).append('\n') }
            text.append('\n').append(capture.responseBody)
            if (capture.error.isNotEmpty()) text.append("\n\n").append(capture.error)
        }
        return text.toString()
    }
}
