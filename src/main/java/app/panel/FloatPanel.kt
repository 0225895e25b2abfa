/*
 * Contract for a titled page in a ViewPager that can be shown, hidden and refreshed.
 */
package app.panel

import android.view.View
import androidx.viewpager.widget.ViewPager

interface FloatPanel {
  val rootView: View
  fun setVisible(visible: Boolean)
  fun createView(pager: ViewPager)
  fun title(): String
  fun update()
}
