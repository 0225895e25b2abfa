/*
 * Shows the locally stored widget styles for one widget type and family read from the fragment
 * arguments. The binding callback sets up the toolbar, both buttons, the two adapters and a
 * vertical list, then calls refreshList. refreshList picks the adapter for the family and observes
 * matching rows from myLocalWidgetDao through ListObserver. subscribeToData calls refreshList
 * again, and that call returns without doing anything until the binding exists. The adapters must
 * already be built when refreshList runs, since it only assigns them.
 */
package app.velroza

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBindingFragment
import app.core.AppHolder
import app.data.WidgetStyleData
import app.imagewidget.ExploreItemProvider
import app.imagewidget.WidgetAdapter
import app.room.util.WidgetDatabase
import app.viewmodel.EmptyViewModel
import app.widget10.ShapeDrawables
import app.widget10.setOnSingleClickListener
import app.widget10.tintDrawable
import app.ui3.getDrawableOrThrow
import app.settings.ViewClickHandler
import com.box.picai.R
import app.databinding.CommonWidgetBinding as FragmentCommonWidgetBinding

class VelroZaFragment : BaseBindingFragment<FragmentCommonWidgetBinding>() {

    /**
     * Both defaults are replaced by the bundle values, with the same fallbacks when a key is
     * absent.
     */
    private var widgetType = ""
    private var widgetFamily = "small"
    private val viewModel by viewModels<EmptyViewModel>()
    
    /**
     * Null until the binding callback builds them, so refreshList's safe calls do nothing before
     * then.
     */
    private var photoAdapter: ExploreItemProvider? = null
    private var textAdapter: WidgetAdapter? = null
    var widgetAdapter: WidgetStyleData? = null

    /**
     * Runs the base handler on the same bundle before reading the two widget keys.
     */
    override fun getBundleHandler(): (Bundle) -> Unit = {
        super.getBundleHandler()(it)
        widgetType = it.getString("widget_type", "")
        widgetFamily = it.getString("widget_family", "small")
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentCommonWidgetBinding =
        FragmentCommonWidgetBinding::inflate

    override fun getBindingCallback(): (FragmentCommonWidgetBinding) -> Unit = { binding ->
        binding.toolbar.navigationIcon =
            getDrawableOrThrow(R.drawable.ic_navbar_back, rootContext).tintDrawable(Color.BLACK)
        binding.toolbar.setNavigationOnClickListener(ViewClickHandler(this, 7))
        binding.tvToolbarTitle.text = getString(R.string.audio_widget_contribute_title)

        binding.tvGoExplore.text = getString(R.string.audio_widget_contribute_create)
        binding.tvConfirm.text = getString(R.string.text_next_step)

        photoAdapter = ExploreItemProvider(WidgetSelectCallback(this, binding))
        textAdapter = WidgetAdapter(WidgetPickCallback(this, binding))

        binding.tvConfirm.background = ShapeDrawables.createBorderDrawable(
            R.color.color_E8E8E8, 12f
        )

        binding.tvGoExplore.setOnSingleClickListener(OpenFragHubClickListener(this))

        binding.tvConfirm.setOnSingleClickListener(WidgetSelectClickListener(this))

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(rootContext)
        }

        refreshList()
    }

    override fun subscribeToData(isStartUpReload: Boolean) {
        super.subscribeToData(isStartUpReload)
        refreshList()
    }

    /**
     * The family picks the adapter. "small" shows photoAdapter and clears textAdapter, and
     * "medium" shows textAdapter and clears photoAdapter. Any other value, such as "large", shows
     * photoAdapter without clearing either.
     */
    private fun refreshList() {
        if (!isBindingInitialized) return
        val binding = requireBinding()
        binding.recyclerView.adapter =
            when (widgetFamily) {
                "small" -> {
                    textAdapter?.setList(null)
                    photoAdapter
                }
                "medium" -> {
                    photoAdapter?.setList(null)
                    textAdapter
                }
                else -> {
                    photoAdapter
                }
            }

        // The observer is tied to this fragment's lifecycle, so updates stop once the fragment is
        // destroyed.
        WidgetDatabase.getInstance(AppHolder.context).database.myLocalWidgetDao()
            .observeByTypeAndFamily(widgetType, widgetFamily)
            .observe(this, ListObserver(this, binding))

    }

}
