package app.timewidget

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.box.picai.R
import android.widget.TextView
import app.pager.BaseFragment
import app.widget10.DeviceInfoUtils
import app.widget10.localizedDateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer

/**
 * The full-screen flip clock that FlipTimeActivity shows in landscape: the time (hours, minutes,
 * seconds) in large digits with the date and weekday below, refreshed every second while the
 * screen is visible (PeriodicRefreshTask).
 */
class TimeWidgetFragment : BaseFragment() {

    /** Main-thread handler the timer task posts each refresh to. */
    val handler = Handler(Looper.getMainLooper())
    private var timer: Timer? = null
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    private var timeView: TextView? = null
    private var dateView: TextView? = null
    private var lockView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val time = TextView(context).apply {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 96f)
            gravity = Gravity.CENTER
        }
        val date = TextView(context).apply {
            setTextColor(Color.LTGRAY)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            gravity = Gravity.CENTER
        }
        timeView = time
        dateView = date
        val clock = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(time, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(date, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // The full-screen clock is a VIP feature: for everyone else a lock covers it, and both the
        // lock and its button open the VIP page (WithoutVipFragment).
        val lock = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.argb(0xCC, 0, 0, 0))
            isClickable = true
            setOnClickListener(OpenFragHubClickListener(this@TimeWidgetFragment))
            addView(TextView(context).apply {
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                setText(R.string.wframe_flip_clock_vip)
            })
            addView(Button(context).apply {
                setText(R.string.wframe_open_vip)
                setOnClickListener(OpenFragHubButtonListener(this@TimeWidgetFragment))
            })
        }
        lockView = lock
        return FrameLayout(context).apply {
            setBackgroundColor(Color.BLACK)
            addView(clock, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(lock, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun onResume() {
        super.onResume()
        lockView?.visibility = if (StateNegationCheck()) View.VISIBLE else View.GONE
        // Refreshed at once, then every second, by PeriodicRefreshTask on a timer thread.
        timer = Timer().apply { schedule(PeriodicRefreshTask(this@TimeWidgetFragment), 0L, 1000L) }
    }

    override fun onPause() {
        timer?.cancel()
        timer = null
        super.onPause()
    }

    fun updateTime() {
        if (!isAdded) return
        val now = Date()
        timeView?.text = timeFormat.format(now)
        dateView?.text = localizedDateFormat.format(now) + " " + DeviceInfoUtils.getShortWeekdayName(requireContext())
    }
}
