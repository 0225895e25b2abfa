package app.velroza

import android.view.View
import app.databinding.ScrollPageBinding

// 显示内容
class ShowContentAction(
    private val binding: ScrollPageBinding,
    private val host: PhotoWidgetSettingFragment
) : () -> Unit {
    /**
     * Enables the content, hides the loading view, then notifies the host last.
     */
    override fun invoke() {
        binding.frameLayout.setEnabled(true)
        binding.loadingView.visibility = View.GONE
        binding.titleText.visibility = View.VISIBLE
        host.onContentShown()
    }
}
