/*
 * Differs from the small variant only in its fragment. It creates a MediumWidgetFragment with
 * "widget_family" set to "medium". On a new intent, it hands the extras (or an empty Bundle) to
 * the current BaseBindingFragment's bundle handler and then calls subscribeToData(true).
 */
package io.belvinor.android.box.ui

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.base.BaseBindingFragment
import app.pager.BaseFragment
import app.widget.config.MediumWidgetFragment
import io.belvinor.android.box.base.FragHubActivity

class Common42WidgetActivity : FragHubActivity() {

    override fun isAdvanceSetting(): Boolean = true

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        (fragment as? BaseBindingFragment<*>)?.apply {
            getBundleHandler()(intent.extras ?: Bundle())
            subscribeToData(true)
        }
    }

    override fun createFragment(): BaseFragment = MediumWidgetFragment().apply {
        arguments = bundleOf(
            "widget_family" to "medium",
        )
    }
}
