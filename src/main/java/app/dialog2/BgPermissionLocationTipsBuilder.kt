/*
 * Builds the location service tips text for the background permission dialog by appending five
 * pieces to a SpanTextBuilder in reading order. The first, third and fifth come from string
 * resources through StringResHelper with no styling. The second and fourth are separate spans
 * colored box_brown, by BgPermissionBluetoothLinkAppender and BgPermissionSettingsLinkAppender
 * respectively.
 */
package app.dialog2

import androidx.fragment.app.FragmentActivity
import app.billing.StringResHelper
import app.text.SpanTextBuilder
import com.box.picai.R
import io.belvinor.android.box.ui.dialog.BackgroundPermissionDialogView

/**
 * Builder for location service background tips in background permission dialog
 */
class BgPermissionLocationTipsBuilder(
    private val activity: FragmentActivity,
    private val bgPermissionView: BackgroundPermissionDialogView
) : (SpanTextBuilder) -> Unit {
    override fun invoke(builder: SpanTextBuilder) {
        StringResHelper.appendString(activity, R.string.dialog_permission_location_service_content_1,
            "getString(R.string.dialo\u2026cation_service_content_1)", builder, null)
        // Spaces on both sides keep each highlighted span apart from the plain text around it.
        builder.appendText(" ${activity.getString(R.string.dialog_permission_location_bluetooth_target)} ",
            BgPermissionBluetoothLinkAppender(bgPermissionView))
        StringResHelper.appendString(activity, R.string.dialog_permission_location_service_content_3,
            "getString(R.string.dialo\u2026cation_service_content_3)", builder, null)
        builder.appendText(" ${activity.getString(R.string.dialog_permission_location_service_content_4)} ",
            BgPermissionSettingsLinkAppender(bgPermissionView))
        StringResHelper.appendString(activity, R.string.dialog_permission_location_bluetooth_desc3,
            "ctx.getString(R.string.d\u2026location_bluetooth_desc3)", builder, null)
    }
}
