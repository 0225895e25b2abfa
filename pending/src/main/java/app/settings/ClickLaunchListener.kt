/*
 * Click handler that launches a ShortcutSettingCoroutine for one label binding on each click.
 */
package app.settings

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.databinding.ShortcutLabelBinding
import kotlinx.coroutines.launch

internal class ClickLaunchListener(
    private val owner: ShortcutSettingFragment,
    private val target: ShortcutLabelBinding
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Runs in the fragment's lifecycleScope, so the work is cancelled once that lifecycle is
        // destroyed.
        owner.lifecycleScope.launch(
            block = ShortcutSettingCoroutine(
                owner = owner,
                target = target
            ),
        )
    }
}
