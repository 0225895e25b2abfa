package app.settings

import app.widget10.AppHelper

import android.view.View

internal object NotImplementedAction : (View) -> Unit {

    override fun invoke(it: View) {
        // The update row shows only off Google Play; it sends the user to the app's store page.
        AppHelper.openMarket(it.context)
    }
}
