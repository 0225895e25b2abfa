/*
 * Builds an Intent for FragHubActivity and a bundle whose fragment_hub entry is the
 * WithoutVipFragment class. It passes the intent, bundle and context to h_2.a, then dismisses the
 * dialog. Because of that order, the dismiss is skipped if that call throws.
 */
package app.dialog2

import android.content.Context
import android.content.Intent
import app.pageaction.WithoutVipFragment
import app.task.SheetDialog
import app.util.BundleUtils
import io.belvinor.android.box.base.FragHubActivity

/**
 * launch FragHubActivity with WithoutVipFragment and dismiss dialog
 */
class FragHubLaunchAndDismiss(
    private val context: Context,
    private val dialog: SheetDialog
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, FragHubActivity::class.java)
        androidx.constraintlayout.compose.h_2.a(
            intent,
            BundleUtils.bundleOf("fragment_hub" to WithoutVipFragment::class.java),
            context,
            intent,
            intent
        )
        dialog.dismiss()
    }
}
