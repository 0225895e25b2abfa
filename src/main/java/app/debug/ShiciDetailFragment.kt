/*
 * Shows a stored poem record as a title, an author line and quotes, plus one of five text sections
 * chosen through tabs. getBundleHandler parses the record from SettingsStore into hitokoto.
 * refreshContent fills the header and hides tabs whose section is empty. The selector's listener
 * writes the chosen section into tvContent and records selectedIndex, which updateSelectors
 * reapplies to the tabs. A broadcast receiver registered on each view binding reloads the record
 * on update, and a companion inflater builds the binding, failing with the id of the first missing
 * view.
 */
package app.debug

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingFragment
import app.explore.handler.GuideFlow
import app.json.fromJson
import app.task.SelectorGroup
import app.util.BundleUtils
import app.widget10.SettingsStore
import app.widget6.BoxWidgetManager
import com.box.picai.R
import io.belvinor.android.box.data.HitokotoData
import io.belvinor.android.box.databinding.FragmentShiciDetailBinding
import io.belvinor.android.box.ui.widget.ShiciTitleSelectorView
import io.reactivex.disposables.Disposables

class ShiciDetailFragment : BaseBindingFragment<FragmentShiciDetailBinding>() {
    var selectedIndex = 0
    /**
     * The listener reads hitokoto and requireBinding() when it fires, so it always renders
     * whatever record was loaded last.
     */
    val selector = SelectorGroup().also {
        it.setupListener()
        it.changeListener = object : SelectorGroup.ChangeListener {
            override fun onSelectChanged(group: String, selected: Boolean) {
                // Deselection events are ignored, so only the newly selected tab rewrites the
                // content.
                if (!selected) return
                var text: String? = null
                when (group) {
                    "select1" -> {
                        selectedIndex = 0
                        // Each single newline becomes a blank line, so "a\nb" becomes "a\n\nb".
                        hitokoto?.content?.let { c ->
                            text =
                                c.split("\n").joinToString("\n\n")
                        }
                    }

                    "select2" -> {
                        selectedIndex = 1
                        hitokoto?.notes?.let { c ->
                            text = c.joinToString("\n\n　　").replace(
                                "&quot;",
                                "\"",
                            )
                        }
                        // The first paragraph gets the same indent. With null notes the text is
                        // just the indent, which is not empty, so the loading message is not
                        // shown.
                        text = "　　${text ?: ""}"
                    }

                    "select3" -> {
                        selectedIndex = 2
                        hitokoto?.translate?.let { c ->
                            c.replace(
                                "&quot;",
                                "\"",
                            ).split("\n").joinToString("\n\n").also { text = it }
                        }
                    }

                    "select4" -> {
                        selectedIndex = 3
                        hitokoto?.appreciation?.let { c ->
                            c.replace(
                                "&quot;",
                                "\"",
                            ).split("\n").joinToString("\n\n").also { text = it }
                        }
                    }

                    else -> {
                        selectedIndex = 4
                        hitokoto?.background?.let { c ->
                            c.replace(
                                "&quot;",
                                "\"",
                            ).split("\n").joinToString("\n\n").also { text = it }
                        }
                    }
                }
                requireBinding().tvContent.apply {
                    // Null or empty section text shows the loading string instead of a blank view.
                    this.text = (text ?: "").ifEmpty { context.getString(R.string.hitokoto_detail_loading) }
                    // long text with many punctuation marks in one line is aligned to the start
                    gravity = if (text?.let { txt ->
                            txt.split("\n").any { line ->
                                line.count { c -> c in charArrayOf('。', '？', '！', '，', '、', '；', '—', '…') } > 3
                            }
                        } == true || group == "select2") {
                        Gravity.START
                    } else {
                        Gravity.CENTER
                    }
                }
            }
        }
    }
    /**
     * This stays null until getBundleHandler runs. While it is null, refreshContent changes
     * nothing and tab clicks show the loading text.
     */
    var hitokoto: HitokotoData? = null

    /**
     * The base handler runs first. The record then always comes from SettingsStore rather than
     * from the Bundle, which is only logged, so an empty Bundle works equally well.
     */
    override fun getBundleHandler(): Bundle.() -> Unit {
        return {
            super.getBundleHandler().invoke(this)
            BundleUtils.debugLog { "initData()->bundle=$this" }
            hitokoto = SettingsStore.get("", "key_hitokoto_sentence").fromJson(HitokotoData::class.java)
            hitokoto?.title
            hitokoto?.content
        }
    }

    override fun subscribeToData(useBundleData: Boolean) {
        super.subscribeToData(useBundleData)
        // This can be called before the view exists, and returning early here means no binding is
        // touched.
        if (!isBindingInitialized) return

        refreshContent()
    }

    override fun createLoadingHelper(): GuideFlow = object : GuideFlow(requireActivity()) {
        // When the guide flow finishes, the widget usage check runs before the refresh.
        override fun onFinish() {
            BoxWidgetManager.trackUseCheckIfNeeded()
            refreshIfNeeded()
        }
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentShiciDetailBinding =
        ShiciDetailBindingInflater

    /**
     * The five tabs join one "shici" group. The stored selectedIndex is then applied so a
     * recreated view keeps the previous tab, after which the header is filled and the update
     * receiver is attached.
     */
    override fun getBindingCallback(): FragmentShiciDetailBinding.() -> Unit {
        return {
            select1.bindGroup("shici", selector, "select1")
            select2.bindGroup("shici", selector, "select2")
            select3.bindGroup("shici", selector, "select3")
            select4.bindGroup("shici", selector, "select4")
            select5.bindGroup("shici", selector, "select5")
            updateSelectors(this)
            refreshContent()
            // 注册广播接收者
            val intentFilter = IntentFilter().apply {
                addAction("io.belvinor.android.box.widget.ACTION_WIDGET_HITOKOTO_SENTENCE_UPDATE")
            }
            val receiver = HitokotoUpdateReceiver()
            val hostActivity = requireActivity()
            // The receiver is registered on the activity, and as an inner class it keeps this
            // fragment reachable until it is unregistered.
            hostActivity.registerReceiver(receiver, intentFilter)
            // Disposed with this view, so each view registers one receiver and releases it.
            addDisposable(Disposables.fromAction { hostActivity.unregisterReceiver(receiver) })
        }
    }

    /**
     * Exactly one tab gets true for indices 0 to 4, and any other value leaves all five
     * unselected.
     */
    fun updateSelectors(it: FragmentShiciDetailBinding) {
        selector.select(selectedIndex == 0, it.select1)
        selector.select(selectedIndex == 1, it.select2)
        selector.select(selectedIndex == 2, it.select3)
        selector.select(selectedIndex == 3, it.select4)
        selector.select(selectedIndex == 4, it.select5)
    }

    /**
     * Only the header and tab visibility are updated here. tvContent changes only through the
     * selector listener.
     */
    fun refreshContent() {
        if (!isBindingInitialized) return

        requireBinding().apply {
            hitokoto?.let { record ->
                tvTitle.text = record.title
                tvAuthor.text = "${record.dynasty} · ${record.author}"
                tvQuotes.text = record.quotes
                updateSelectors(this)
                // select1 is never hidden, while tabs two to five disappear when their section is
                // empty.
                select2.isVisible = record.notes.isNotEmpty()
                select3.isVisible = record.translate.isNotEmpty()
                select4.isVisible = record.appreciation.isNotEmpty()
                select5.isVisible = record.background.isNotEmpty()
            }
        }
    }

    /**
     * 刷新一言句子内容
     */
    inner class HitokotoUpdateReceiver : BroadcastReceiver() {
        /**
         * The empty Bundle only feeds the base handler and the log, because the record is reread
         * from SettingsStore. subscribeToData(true) then refreshes the header if a binding exists,
         * but the open tab's text is not rewritten.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            getBundleHandler().invoke(Bundle())
            subscribeToData(true)
        }
    }

    companion object {
        private object ShiciDetailBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentShiciDetailBinding {
            override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentShiciDetailBinding {
                // The view is inflated unattached and added by hand when requested, so parent must
                // be non-null in that case or !! throws.
                val root = inflater.inflate(R.layout.fragment_shici_detail, parent, false)
                if (attachToParent) parent!!.addView(root)
                // id of the view looked up last, reported when it is missing
                var viewId = R.id.barrier

                val missingId: String
                // Each lookup runs only when the previous one succeeded, and the innermost one
                // returns the binding. barrier, ivMountain and layTitle are required but are not
                // passed to the binding.
                ViewBindings.findChildViewById<Barrier>(root, R.id.barrier)?.let {
                    viewId = R.id.ivMountain
                    ViewBindings.findChildViewById<ImageView>(root, R.id.ivMountain)?.let {
                        viewId = R.id.layTitle
                        ViewBindings.findChildViewById<LinearLayout>(root, R.id.layTitle)?.let {
                            viewId = R.id.select1
                            ViewBindings.findChildViewById<ShiciTitleSelectorView>(root, R.id.select1)?.let { select1 ->
                                viewId = R.id.select2
                                ViewBindings.findChildViewById<ShiciTitleSelectorView>(root, R.id.select2)?.let { select2 ->
                                    viewId = R.id.select3
                                    ViewBindings.findChildViewById<ShiciTitleSelectorView>(root, R.id.select3)?.let { select3 ->
                                        viewId = R.id.select4
                                        ViewBindings.findChildViewById<ShiciTitleSelectorView>(root, R.id.select4)?.let { select4 ->
                                            viewId = R.id.select5
                                            ViewBindings.findChildViewById<ShiciTitleSelectorView>(root, R.id.select5)?.let { select5 ->
                                                viewId = R.id.tvAuthor
                                                ViewBindings.findChildViewById<TextView>(root, R.id.tvAuthor)?.let { tvAuthor ->
                                                    viewId = R.id.tvContent
                                                    ViewBindings.findChildViewById<TextView>(root, R.id.tvContent)?.let { tvContent ->
                                                        viewId = R.id.tvQuotes
                                                        ViewBindings.findChildViewById<TextView>(root, R.id.tvQuotes)?.let { tvQuotes ->
                                                            viewId = R.id.tvTitle
                                                            // The root must be a LinearLayout, otherwise the
                                                            // cast throws ClassCastException.
                                                            ViewBindings.findChildViewById<TextView>(root, R.id.tvTitle)?.let { tvTitle -> return FragmentShiciDetailBinding(root as LinearLayout, select1, select2, select3, select4, select5, tvAuthor, tvContent, tvQuotes, tvTitle) }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // When a lookup returns null, viewId still holds that view's id. If tvContent is
                // missing, for example, the message names tvContent's full resource name.
                missingId = root.resources.getResourceName(viewId)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
        }

    }
}
