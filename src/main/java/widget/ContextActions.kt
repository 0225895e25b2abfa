package widget

import android.content.Context
import app.widget10.AppHelper

/** Opens [url] in the app's web page. */
fun Context.openWebPage(url: String) = AppHelper.openWebPage(this, url)

/** Opens the feedback screen. */
fun Context.openFeedback() = AppHelper.openFeedback(this)

/** Opens the set-up screen of the widget [data] describes. */
fun Context.openWidgetAction(data: io.belvinor.android.box.data.ExploreItemData<*>) = AppHelper.openWidgetAction(this, data)
