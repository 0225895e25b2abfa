package app.pageaction

import android.view.View
import io.belvinor.android.box.databinding.FragmentVipBinding

// Waits for one layout pass, then posts the same layout task the fragment runs on bind.
class LayoutChangeListener(
    private val fragment: VipFragment,
    private val binding: FragmentVipBinding,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Unregisters before posting, so the task runs once per registration even when more layout
        // passes follow.
        v.removeOnLayoutChangeListener(this)
        binding.root.post { fragment.runLayoutStep(binding) }
    }
}
