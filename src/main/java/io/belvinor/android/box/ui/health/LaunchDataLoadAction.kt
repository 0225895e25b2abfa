/*
 * Builds a click callback that runs the activity's pickHealthCodeApp in its lifecycle coroutine
 * scope, so the work is cancelled when the activity is destroyed.
 */
package io.belvinor.android.box.ui.health

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class LaunchDataLoadAction(
    val activity: NucleicAcidActivity
) : () -> Unit {

    override fun invoke() {
        activity.lifecycleScope.launch { activity.pickHealthCodeApp() }
    }
}
