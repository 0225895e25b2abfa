/*
 * Base fragment that reads its arguments, inflates a ViewBinding and then runs a per-subclass
 * callback on it. onCreateView first runs the bundle handler (ArgsInitializer by default) on the
 * arguments, or on an empty Bundle, which sets itemData, widgetId, itemId and possibly helper. It
 * then inflates and stores binding, and onViewCreated shows helper's guide before invoking the
 * binding callback. binding is lateinit, so reading it or rootContext before onCreateView throws;
 * check isBindingInitialized first.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.viewbinding.ViewBinding
import app.explore.handler.GuideFlow
import app.pager.BaseFragment
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry

abstract class BaseBindingFragment<T : ViewBinding> : BaseFragment() {

    var itemData: ExploreItemData<ExploreItemDefaultEntry>? = null

    lateinit var binding: T
        private set

    @CallSuper
    override fun getBundleHandler(): Bundle.() -> Unit = ArgsInitializer(this)

    /**
     * Reads the base arguments into [fragment]; subclasses that replace the bundle handler call it
     * first. Missing ids fall back to -1, which hasValidId treats as absent.
     */
    class ArgsInitializer(private val fragment: BaseBindingFragment<*>) : (Bundle) -> Unit {
        override fun invoke(bundle: Bundle) {
            bundle.getBoolean("show_widget_add_tutorial_if_need_is_from_miui", false)
            fragment.itemData = bundle.getParcelable("widget_data")
            // helper is created only while the fragment is added, because createLoadingHelper
            // calls requireActivity; otherwise helper keeps its previous value.
            if (fragment.isAdded) {
                fragment.helper = fragment.createLoadingHelper()
            }

            fragment.widgetId = bundle.getInt("widget_id", -1)
            fragment.itemId = bundle.getInt("id", -1)
        }
    }

    val rootContext: Context
        get() = binding.root.context

    /**
     * Null until the arguments are read; after that it is -1 when the argument was missing.
     */
    var widgetId: Int? = null

    var itemId: Int = -1

    var helper: GuideFlow? = null

    open fun createLoadingHelper(): GuideFlow = object : GuideFlow(requireActivity()) {
    }

    open fun getBindingCallback(): T.() -> Unit = NoOpBindingCallback

    abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> T

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        getBundleHandler().invoke(arguments ?: Bundle())
        binding = getBindingInflater().invoke(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        helper?.showGuide()

        getBindingCallback().invoke(binding)
    }

    val isBindingInitialized: Boolean
        get() = this::binding.isInitialized

    fun requireBinding(): T = binding

    /**
     * True when itemId is set; otherwise true only when widgetId is neither null nor -1. For
     * example, itemId -1 with widgetId 7 gives true.
     */
    fun hasValidId(): Boolean {
        if (itemId != -1) return true

        return widgetId != null && widgetId != -1
    }

    companion object {

        private val NoOpBindingCallback: (ViewBinding) -> Unit = {}

    }
}
