/*
 * Tapping the second style tab calls selectStyle with 2, which records the style and switches the
 * highlight and preview.
 */
package app.timewidget

class SelectStyle2Listener(
    val binding: app.databinding.FragmentTime2x2WidgetSettingBinding,
    val fragment: app.timewidget.WidgetSettingFragment
) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        // Any index other than 1 takes selectStyle's second branch.
        fragment.selectStyle(binding, 2)
    }
}
