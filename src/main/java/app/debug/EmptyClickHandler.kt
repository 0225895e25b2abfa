/*
 * A view click handler that ignores the view and does nothing.
 */
package app.debug

import android.view.View

object EmptyClickHandler : (View) -> Unit {
  override fun invoke(view: View) {}
}
