/*
 * Draws the 2x2 Bluetooth widget as an off-screen bitmap. createWidgetBitmap inflates the layout,
 * looks up each child view by ID and fills the phone and headset battery text and rings and the
 * temperature line. It then applies a light or dark colour set chosen by widgetStyle and switches
 * the headset icon and labels on the connection flag. Finally it captures the root at 155dp
 * square. The top-level function below passes its arguments straight through in the same order.
 */
package app.bluetooth

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.ui3.dipToPixels
import app.widget10.BitmapUtils
import app.widget10.ShapeDrawables
import com.box.picai.R
import io.belvinor.android.box.ui.bluetooth.view.BluetoothProgressView

object BluetoothWidgetRenderer {
    @JvmStatic
    fun createWidgetBitmap(
        context: Context,
        widgetStyle: Int,
        bluetoothDeviceConnected: Boolean,
        phoneBatteryLevel: Int,
        batteryTemperature: Int,
        batteryPercentage: Int
    ): Bitmap {
        // The layout is inflated with no parent and is never attached to a window, so it exists
        // only to be measured and drawn into the returned bitmap.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_bluetooth_2x2, null, false)
        // Every lookup fails fast through missingViewException, so a layout missing any of these
        // nine IDs throws before any view is touched.
        val headsetProgress = ViewBindings.findChildViewById<BluetoothProgressView>(view, R.id.headsetProgress)
            ?: throw missingViewException(view, R.id.headsetProgress)
        val headsetTitle = ViewBindings.findChildViewById<TextView>(view, R.id.headsetTitle)
            ?: throw missingViewException(view, R.id.headsetTitle)
        val ivHeadset = ViewBindings.findChildViewById<ImageView>(view, R.id.ivHeadset)
            ?: throw missingViewException(view, R.id.ivHeadset)
        val ivPhone = ViewBindings.findChildViewById<ImageView>(view, R.id.ivPhone)
            ?: throw missingViewException(view, R.id.ivPhone)
        val phoneProgress = ViewBindings.findChildViewById<BluetoothProgressView>(view, R.id.phoneProgress)
            ?: throw missingViewException(view, R.id.phoneProgress)
        val tvBatteryTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvBatteryTitle)
            ?: throw missingViewException(view, R.id.tvBatteryTitle)
        val tvHeadsetBatteryLevel = ViewBindings.findChildViewById<TextView>(view, R.id.tvHeadsetBatteryLevel)
            ?: throw missingViewException(view, R.id.tvHeadsetBatteryLevel)
        val tvPhoneBatteryLevel = ViewBindings.findChildViewById<TextView>(view, R.id.tvPhoneBatteryLevel)
            ?: throw missingViewException(view, R.id.tvPhoneBatteryLevel)
        val tvTemperature = ViewBindings.findChildViewById<TextView>(view, R.id.tvTemperature)
            ?: throw missingViewException(view, R.id.tvTemperature)
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        val root: View = view as ConstraintLayout

        // Negative levels are shown as 0%, but the ring gets the raw value divided by 100, so 80
        // gives "80%" and a progress of 0.8.
        tvPhoneBatteryLevel.text = "${(if (phoneBatteryLevel < 0) 0 else phoneBatteryLevel)}%"
        phoneProgress.progress = phoneBatteryLevel / 100f
        // The temperature is appended after a full-width colon with a Celsius sign, so 36 produces
        // the label text followed by "：36℃".
        tvTemperature.text = context.getString(R.string.bluetooth_widget_temperature) + "：${batteryTemperature}℃"

        // Any value of -1 or lower shows the unknown-status string instead of a percentage, for
        // example -1 gives that string while 45 gives "45%".
        tvHeadsetBatteryLevel.text = if (batteryPercentage > -1) {
            "${(if (batteryPercentage < 0) 0 else batteryPercentage)}%"
        } else {
            context.getString(R.string.battery_status_unknown)
        }
        // The ring is set from the raw percentage whether or not the text above fell back to the
        // unknown string.
        headsetProgress.progress = batteryPercentage / 100f

        // Theme 0 uses the light colour scheme
        if (widgetStyle == 0) {
            headsetProgress.ringColor = ContextCompat.getColor(context, R.color.color_e6e6e6)
            phoneProgress.ringColor = ContextCompat.getColor(context, R.color.color_e6e6e6)
            root.background = ShapeDrawables.createBorderDrawable(solidId = R.color.white, rad = 12f)
            tvBatteryTitle.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            tvPhoneBatteryLevel.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            tvTemperature.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            headsetTitle.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            tvHeadsetBatteryLevel.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            ivPhone.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.medium_gray))
            ivHeadset.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.medium_gray))
        } else {
            // Every style other than 0 gets this dark set, with white text and light grey icon
            // tint on a dark rounded background.
            headsetProgress.ringColor = ContextCompat.getColor(context, R.color.color_333333)
            phoneProgress.ringColor = ContextCompat.getColor(context, R.color.color_333333)
            root.background = ShapeDrawables.createBorderDrawable(solidId = R.color.color_202021, rad = 12f)
            tvBatteryTitle.setTextColor(ContextCompat.getColor(context, R.color.white))
            tvPhoneBatteryLevel.setTextColor(ContextCompat.getColor(context, R.color.white))
            tvTemperature.setTextColor(ContextCompat.getColor(context, R.color.white))
            headsetTitle.setTextColor(ContextCompat.getColor(context, R.color.white))
            tvHeadsetBatteryLevel.setTextColor(ContextCompat.getColor(context, R.color.white))
            ivPhone.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_cccccc))
            ivHeadset.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_cccccc))
        }
        // When not connected, the title and level use GONE rather than INVISIBLE, so they take no
        // space in the layout and only the generic Bluetooth icon remains.
        if (bluetoothDeviceConnected) {
            ivHeadset.setImageResource(R.drawable.ill_bluetooth_headset)
            headsetTitle.visibility = View.VISIBLE
            tvHeadsetBatteryLevel.visibility = View.VISIBLE
        } else {
            ivHeadset.setImageResource(R.drawable.ill_bluetooth)
            headsetTitle.visibility = View.GONE
            tvHeadsetBatteryLevel.visibility = View.GONE
        }
        // Width and height are both 155dp converted to pixels for the current display, so the
        // bitmap is always square.
        val targetWidth = dipToPixels(155, context)
        val targetHeight = dipToPixels(155, context)

        return BitmapUtils.captureViewBitmap(root, targetWidth, targetHeight, false)
    }

    /**
     * getResourceName turns the numeric ID into its package:type/name form for the message, and it
     * throws Resources.NotFoundException if the ID is not a known resource.
     */
    private fun missingViewException(view: View, id: Int): NullPointerException {
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $resourceName")
    }
}

/**
 * The style previews' entry (BluetoothWidgetActivity): the same 2x2 bitmap as the widget, with the
 * headset shown as [charging] (connected), the phone at [maxBattery] percent, [minBattery] as the
 * temperature and the headset at [batteryLevel] percent.
 */
fun createWidgetBitmap(
    context: Context,
    widgetStyle: Int,
    charging: Boolean,
    maxBattery: Int,
    minBattery: Int,
    batteryLevel: Int
): Bitmap = BluetoothWidgetRenderer.createWidgetBitmap(
    context,
    widgetStyle,
    charging,
    maxBattery,
    minBattery,
    batteryLevel
)
