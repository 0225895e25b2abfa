/*
 * Shows a toolbar whose back arrow is tinted black and finishes the host activity, plus a
 * two-column grid of six widget-adding tutorials: one for each phone system and a generic one. The
 * items go to a single TutorialItemAdapter when the binding callback runs. Only the MIUI 13 entry
 * carries RequestPinWidgetCallback. The other five carry EmptyContextCallback. The adapter runs
 * the callback 500 ms after opening the tutorial page.
 */
package widget.tutorial

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseBindingFragment
import app.ui3.getDrawableOrThrow
import app.widget.tutorial.CommonTutorialProvider
import app.widget.tutorial.EmptyContextCallback
import app.widget.tutorial.HuaweiTutorialProvider
import app.widget.tutorial.Miui13TutorialProvider
import app.widget.tutorial.MiuiTutorialProvider
import app.widget.tutorial.OppoTutorialProvider
import app.widget.tutorial.RequestPinWidgetCallback
import app.widget.tutorial.TutorialItem
import app.widget.tutorial.VivoTutorialProvider
import app.widget10.tintDrawable
import com.box.picai.R
import io.belvinor.android.box.databinding.FragmentWidgetAddTutorialBinding

class WidgetTutorialFragment : BaseBindingFragment<FragmentWidgetAddTutorialBinding>() {

  override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentWidgetAddTutorialBinding =
    FragmentWidgetAddTutorialBinding::inflate

  private val adapter = TutorialItemAdapter()

  override fun getBindingCallback(): FragmentWidgetAddTutorialBinding.() -> Unit = {
      toolbar.apply {
        navigationIcon = getDrawableOrThrow(R.drawable.ic_navbar_back, rootContext).tintDrawable(Color.BLACK)
        setNavigationOnClickListener { finishActivity() }
      }

      recyclerView.apply {
        // Two spans per row, so the six entries fill three rows.
        layoutManager = GridLayoutManager(rootContext, 2)
        // The qualified reference is needed here. Inside recyclerView.apply, a bare adapter would
        // resolve to the RecyclerView's own adapter property, so that property would be assigned
        // to itself instead of getting the fragment's TutorialItemAdapter.
        adapter = this@WidgetTutorialFragment.adapter
      }
      adapter.setList(
        listOf(
          TutorialItem(
            R.drawable.ill_widget_add_tutorial_miui13,
            "MIUI 13 添加教程",
            Miui13TutorialProvider, RequestPinWidgetCallback
          ),
          TutorialItem(
            R.drawable.ill_widget_add_tutorial_miui,
            "小米添加教程", MiuiTutorialProvider, EmptyContextCallback
          ),
          TutorialItem(
            R.drawable.ill_widget_add_tutorial_huawei,
            "华为添加教程", HuaweiTutorialProvider, EmptyContextCallback
          ),
          TutorialItem(
            R.drawable.ill_widget_add_tutorial_vivo,
            "VIVO添加教程", VivoTutorialProvider, EmptyContextCallback
          ),
          TutorialItem(
            R.drawable.ill_widget_add_tutorial_oppo,
            "OPPO添加教程", OppoTutorialProvider, EmptyContextCallback
          ),
          TutorialItem(
            R.drawable.ill_widget_add_tutorial_common,
            "通用添加教程",
            CommonTutorialProvider, EmptyContextCallback
          ),
        )
      )
    }
}
