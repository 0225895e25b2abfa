package app.velroza

import androidx.lifecycle.Observer
import app.data.WidgetStyleData
import app.pageaction.VipFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import io.belvinor.android.box.data.User
import android.view.View
import app.databinding.CommonWidgetBinding
import io.belvinor.android.box.databinding.FragmentVipBinding
import ui.selector.SelectorInfo

/**
 * Kind 0: the saved widget styles of a [VelroZaFragment] go, unselected, into the list adapter
 * shown at that moment, with the empty hint shown for none. Kind 1: a user change re-applies the VIP state on a [VipFragment].
 */
class ListObserver(val fragment: Any, val binding: Any, val kind: Int = 0) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val list = value as List<WidgetStyleData>? ?: emptyList()
                val binding = binding as CommonWidgetBinding
                // The empty hint shows only when no style is saved.
                binding.layEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                val adapter = binding.recyclerView.adapter as? BaseQuickAdapter<Any, *> ?: return
                adapter.setList(list.map { SelectorInfo(false, it) })
            }
            else -> VipFragment.bindUser(fragment as VipFragment, binding as FragmentVipBinding, value as User?)
        }
    }
}
