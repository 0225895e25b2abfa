/*
 * Runs the configuration screen for a newly placed home-screen widget, letting the user choose one
 * of the stored styles for a widget family. The arguments give the family, defaulting to small,
 * and the widget id. Adapter clicks record selectedWidget, and refreshAdapter shows the adapter
 * for that family with one shared footer view and observes the database styles for it. Confirming
 * inserts a WidgetSetting, requests an update of the resolved widget class and finishes with
 * RESULT_OK carrying the widget id. refreshAdapter is a no-op before the binding is inflated, so
 * the binding callback calls it again.
 */
package app.widget.config

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBindingFragment
import app.core.AppHolder
import app.data.WidgetSetting
import app.data.WidgetStyleData
import app.imagewidget.ExploreItemProvider
import app.imagewidget.WidgetAdapter
import app.room.util.WidgetDatabase
import app.ui3.getDrawableOrThrow
import app.util.BundleUtils
import app.viewmodel.EmptyViewModel
import app.widget10.resolveWidgetClass
import app.widget10.addNewTaskFlag
import app.widget10.createBorderDrawable
import app.widget10.setOnSingleClickListener
import app.widget10.tintDrawable
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import io.belvinor.android.box.databinding.FragmentCommonWidgetBinding
import io.belvinor.android.box.main.AgreementActivity
import io.belvinor.android.box.ui.common.CommonFooterView
import ui.selector.SelectorInfo

class SmallWidgetFragment : BaseBindingFragment<FragmentCommonWidgetBinding>() {
    /**
     * Read from widget_family in the bundle handler, which keeps "small" when the argument is
     * absent.
     */
    var size = "small"
    private val viewModel by viewModels<EmptyViewModel>()
    /**
     * Both adapters stay null until the binding callback creates them, so every use goes through a
     * null check.
     */
    var smallAdapter: ExploreItemProvider? = null
    var mediumAdapter: WidgetAdapter? = null
    /**
     * Holds the last clicked style, or null when none is picked; confirm shows a toast and stops
     * while it is null.
     */
    var selectedWidget: WidgetStyleData? = null
    /**
     * Created lazily with no synchronization; the same view is moved between adapters and never
     * has two parents at once.
     */
    private val footerView: CommonFooterView by lazy(LazyThreadSafetyMode.NONE) {
        CommonFooterView(rootContext, null, 0)
    }

    override fun getBundleHandler(): (Bundle) -> Unit {
        return { args ->
            super.getBundleHandler().invoke(args)
            size = args.getString("widget_family", "small")
            // Only a widgetId of -1 is overwritten from the arguments; null is kept, and a missing
            // extra makes getInt return 0.
            if (widgetId != null && widgetId == -1) {
                widgetId = args.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID)
            }
        }
    }

    override fun subscribeToData(reloaded: Boolean) {
        super.subscribeToData(reloaded)
        // Attaches the adapter for the current size and starts observing its styles, once a
        // binding exists.
        refreshAdapter()
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentCommonWidgetBinding {
        return FragmentCommonWidgetBinding::inflate
    }

    override fun getBindingCallback(): (FragmentCommonWidgetBinding) -> Unit {
        return { vb ->
            vb.toolbar.apply {
                navigationIcon = getDrawableOrThrow(R.drawable.ic_navbar_back, rootContext)
                    .tintDrawable(0xff000000.toInt())
                setNavigationOnClickListener {
                    finishActivity()
                }
            }
            // The button turns yellow only on the first pick; every click overwrites the
            // selection.
            smallAdapter = ExploreItemProvider { data ->
                if (selectedWidget == null) {
                    vb.tvConfirm.setBackground(createBorderDrawable(R.color.box_yellow, 12f))
                }
                selectedWidget = data
            }
            mediumAdapter = WidgetAdapter{ data ->
                if (selectedWidget == null) {
                    vb.tvConfirm.setBackground(createBorderDrawable(R.color.box_yellow, 12f))
                }
                selectedWidget = data
            }
            // Starts grey to show that no style is chosen yet.
            vb.tvConfirm.background = createBorderDrawable(R.color.color_E8E8E8, 12f)
            vb.tvGoExplore.setOnSingleClickListener {
                val intent = Intent(rootContext, AgreementActivity::class.java)
                // The new-task flag is set on the intent because the start goes through
                // rootContext.
                rootContext.addNewTaskFlag(intent)
                rootContext.startActivity(intent)
            }
            vb.tvConfirm.setOnSingleClickListener {
                val data = selectedWidget
                if (data == null) {
                    ToastUtils.showShort("请选择组件")
                    return@setOnSingleClickListener
                }
                // Shadows the property with a non-null value; when it is null, the click returns
                // without saving or finishing.
                val widgetId = widgetId ?: return@setOnSingleClickListener
                WidgetDatabase.getInstance(rootContext).database.desktopWidgetDao().insert(
                    // The placed widget's row: its launcher id, family and type, and the id of the
                    // widget data it shows.
                    WidgetSetting().apply {
                        style = widgetId
                        name = data.family
                        type = data.type
                        sortOrder = data.textSize
                    }
                )
                // Both fields of the chosen style pick the widget class; a null result skips only
                // the update request.
                val clazz = resolveWidgetClass(data.type, data.family, false)
                clazz?.let { widgetKls ->
                    widgetKls.requestUpdateForWidget(widgetId, false)
                }
                BundleUtils.logRequest { "requestUpdateForCommon $widgetId" }
                ToastUtils.showShort("保存成功")
                AppWidgetManager.getInstance(context)
                val resultValue = Intent()
                resultValue.putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    this.widgetId
                )
                // With RESULT_OK and the widget id in the result, the launcher keeps the widget it
                // placed.
                requireActivity().setResult(Activity.RESULT_OK, resultValue)
                finishActivity()
            }
            vb.recyclerView.layoutManager = LinearLayoutManager(rootContext)
            // Repeated here because the call from subscribeToData returns early if the binding was
            // not yet ready.
            refreshAdapter()
        }
    }

    // Shows the adapter for the current widget size with the footer attached and loads its styles.
    private fun refreshAdapter() {
        // Without this guard, requireBinding would be called before the view exists.
        if (!isBindingInitialized) return
        // A view can have only one parent, so the footer is detached before it is added to the
        // chosen adapter. Other sizes reuse the small adapter and detach the footer the same way.
        requireBinding().recyclerView.adapter = if (size == "small") {
            // Clears the other adapter's footers so the shared footer appears under the shown list
            // only.
            mediumAdapter?.removeAllFooterView()
            (footerView.parent as? ViewGroup)?.removeView(footerView)
            smallAdapter?.let { adapter ->
                adapter.addFooterView(footerView)
            }
            // Any size other than "small" or "medium", such as "large", ends in the last branch
            // and also shows smallAdapter.
            smallAdapter
        } else if (size == "medium") {
            smallAdapter?.removeAllFooterView()
            (footerView.parent as? ViewGroup)?.removeView(footerView)
            mediumAdapter?.let { adapter ->
                adapter.addFooterView(footerView)
            }
            mediumAdapter
        } else {
            mediumAdapter?.removeAllFooterView()
            (footerView.parent as? ViewGroup)?.removeView(footerView)
            smallAdapter?.let { adapter ->
                adapter.addFooterView(footerView)
            }
            smallAdapter
        }
        // The fragment is the lifecycle owner. Each emitted list reaches both adapters, with every
        // style wrapped as an unselected SelectorInfo and null replaced by an empty list.
        WidgetDatabase.getInstance(AppHolder.context).database.myLocalWidgetDao().observeByFamily(size).observe(this) { list ->
            smallAdapter?.setNewInstance(list.orEmpty().map { SelectorInfo(false, it) }.toMutableList())
            mediumAdapter?.setNewInstance(list.orEmpty().map { SelectorInfo(false, it) }.toMutableList())
        }
    }
}
