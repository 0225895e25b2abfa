/*
 * Tapping the first style tab calls selectStyle with 1, which records the style and switches the
 * highlight and preview.
 */
package app.timewidget

class SelectStyle1Listener(
    val binding: app.databinding.FragmentTime2x2WidgetSettingBinding,
    val fragment: app.timewidget.WidgetSettingFragment
) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        // The binding passed in is the one whose style views get restyled.
        fragment.selectStyle(binding, 1)
    }
}
