/*
 * Click callback that opens the user chat group by passing the captured Context to
 * AppHelper.joinQqGroup.
 */
package io.belvinor.android.box.ui.health

import android.content.Context
import app.widget10.AppHelper

class OpenChatGroupAction(
    val context: Context
) : () -> Unit {

    override fun invoke() {
        AppHelper.joinQqGroup(context)
    }
}
