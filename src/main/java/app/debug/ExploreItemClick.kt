/*
 * On click, builds a fixed ExploreItemData from literal strings, including "audio-temple-block"
 * and "small", plus a config that repeats the second string with an image URL. It then opens the
 * item through AppHelper.openWidgetAction with the fragment's context.
 */
package app.debug

import android.view.View
import io.belvinor.android.box.data.ExploreItemConfig
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import app.widget10.AppHelper

class ExploreItemClick(private val fragment: DebugFragment) :
  (View) -> Unit {
  override fun invoke(view: View) {
    val data = ExploreItemData<ExploreItemDefaultEntry>(
      "",
      "木鱼",
      "audio-temple-block",
      "small",
      ExploreItemConfig(
        "木鱼",
        "http://cdn.example/ipic/2022-04-15-ill_widget_photo_preview.png"
      )
    )
    AppHelper.openWidgetAction(fragment.requireContext(), data)
  }
}
