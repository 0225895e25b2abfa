package androidx.constraintlayout.compose

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.widget10.AppUtils

/**
 * The project's own merged helper that the decompiler filed under this package (see ARTEFACTS.md):
 * every caller builds an Intent for a hub activity and passes the same intent three times, with the
 * bundle of extras ("fragment_hub" plus the page's arguments) and the context to start it from.
 */
object h_2 {

    /**
     * Puts [extras] on [intent], adds the new-task flag to [flagTarget] when [context] is not an
     * Activity, and starts [toStart] from [context].
     */
    @JvmStatic
    fun a(intent: Intent, extras: Bundle, context: Context, flagTarget: Intent, toStart: Intent) {
        intent.putExtras(extras)
        AppUtils.addNewTaskFlag(context, flagTarget)
        context.startActivity(toStart)
    }
}
