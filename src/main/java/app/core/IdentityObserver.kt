package app.core

import androidx.lifecycle.Observer
import app.identity2.IdentityHolder
import app.identity2.IdentityInfo

/** Writes each new device identity to the identity log. */
object IdentityObserver : Observer<IdentityInfo> {
    override fun onChanged(value: IdentityInfo) {
        IdentityHolder.logger.info { "identity updated: $value" }
    }
}
