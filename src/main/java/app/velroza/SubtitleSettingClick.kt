/*
 * Click handler that opens an input dialog for the widget subtitle, prefilled with the subtitle
 * text currently shown. WidgetTitleConfirmAction handles the confirmed input.
 */
package app.velroza

import android.view.View
import app.databinding.FragmentVelroZaSettingBinding
import app.util.DialogUtils
import com.box.picai.R

class SubtitleSettingClick(
    val fragment: VelroZaSettingFragment,
    val widgetConfig: FragmentVelroZaSettingBinding
) : (View) -> Unit {
    override fun invoke(it: View) {
        DialogUtils.showInputDialog(
            fragment.rootContext,
            fragment.rootContext.getString(R.string.photo_widget_setting_subtitle),
            fragment.rootContext.getString(R.string.photo_widget_setting_subtitle_hint),
            widgetConfig.tvSubtitle.text.toString(),
            WidgetTitleConfirmAction(widgetConfig, fragment)
        )
    }
}
