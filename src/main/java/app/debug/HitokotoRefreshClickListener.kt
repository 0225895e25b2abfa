/*
 * Forces a sentence refresh by resetting the stored last-update time to 0 and broadcasting the
 * widget update action.
 */
package app.debug

import android.content.Intent
import android.view.View
import app.widget10.SettingsStore

class HitokotoRefreshClickListener(private val fragment: DebugFragment) : Function1<View, Unit> {
    override fun invoke(p1: View){
        SettingsStore.kv.encode("key_hitokoto_sentence_last_update_time", 0L)
        // Limiting the broadcast to this app's own package keeps it inside the app.
        // FLAG_INCLUDE_STOPPED_PACKAGES lets it reach the app even while stopped.
        fragment.rootContext.sendBroadcast(Intent().setAction("io.belvinor.android.box.widget.ACTION_WIDGET_HITOKOTO_SENTENCE_UPDATE").setPackage(fragment.rootContext.packageName).addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES))
    }
}
