package app.bluetooth

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.core.content.ContextCompat
import app.bluetooth2.WindowThemes
import app.util.BundleUtils
import com.box.picai.R

/**
 * The headset pop-up drawn over other apps: what ACTION_BLUETOOTH_HEADSET_CONNECTED carries (the
 * name, battery, window type with its video or image, sound and theme), shown until its dismiss
 * delay runs out. Battery broadcasts that follow update the shown card.
 */
class HeadsetPopupWindow(private val context: Context) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val handler = Handler(Looper.getMainLooper())
    private var view: View? = null
    private var player: MediaPlayer? = null

    fun show(intent: Intent) {
        // Without the overlay permission the system refuses the window.
        if (!Settings.canDrawOverlays(context)) return
        dismiss()
        val popup = LayoutInflater.from(context).inflate(R.layout.layout_headset_popup, null)
        popup.findViewById<TextView>(R.id.tvPopupTitle).text = intent.getStringExtra("title")
        showBattery(popup, intent)
        WindowThemes.themes.firstOrNull { it.first == intent.getStringExtra("bl_hs_gif_window_theme") }?.let {
            popup.setBackgroundColor(ContextCompat.getColor(context, it.third))
        }
        val windowType = intent.getStringExtra("bl_hs_window_type")
        val imagePath = intent.getStringExtra("image_path").orEmpty()
        val videoPath = intent.getStringExtra("video_path").orEmpty()
        when {
            // A member feature used without membership: the plain card with a hint, no own media.
            windowType == "window_type_without_vip" ->
                popup.findViewById<View>(R.id.tvPopupVipTip).visibility = View.VISIBLE
            windowType == "window_type_video" && videoPath.isNotEmpty() ->
                popup.findViewById<VideoView>(R.id.vvPopupVideo).apply {
                    visibility = View.VISIBLE
                    setVideoPath(videoPath)
                    start()
                }
            imagePath.isNotEmpty() -> popup.findViewById<ImageView>(R.id.ivPopupImage).apply {
                visibility = View.VISIBLE
                setImageDrawable(Drawable.createFromPath(imagePath))
            }
        }
        val audioPath = intent.getStringExtra("audio_path").orEmpty()
        if (windowType != "window_type_without_vip" && audioPath.isNotEmpty()) {
            // A sound file the player can't open leaves the card silent.
            player = runCatching {
                MediaPlayer().apply {
                    setDataSource(audioPath)
                    prepare()
                    start()
                }
            }.onFailure { BundleUtils.logInfo { "耳机连接 音频播放失败 $it" } }.getOrNull()
        }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL }
        windowManager.addView(popup, params)
        view = popup
        handler.postDelayed({ dismiss() }, intent.getIntExtra("bl_hs_dismiss_delay", 10) * 1000L)
    }

    /** A battery broadcast after the card is up. */
    fun updateBattery(intent: Intent) {
        view?.let { showBattery(it, intent) }
    }

    fun dismiss() {
        handler.removeCallbacksAndMessages(null)
        player?.release()
        player = null
        view?.let { windowManager.removeView(it) }
        view = null
    }

    /** The overall level, else both earbuds, else "unknown" (-1: enhanced mode off, -2: not read yet). */
    private fun showBattery(popup: View, intent: Intent) {
        val battery = intent.getIntExtra("bl_hs_battery", -1)
        val left = intent.getIntExtra("bl_hs_battery_left", -1)
        val right = intent.getIntExtra("bl_hs_battery_right", -1)
        popup.findViewById<TextView>(R.id.tvPopupBattery).text = when {
            battery >= 0 -> "$battery%"
            left >= 0 && right >= 0 -> context.getString(R.string.headset_popup_battery_buds, left, right)
            else -> context.getString(R.string.battery_status_unknown)
        }
    }
}
