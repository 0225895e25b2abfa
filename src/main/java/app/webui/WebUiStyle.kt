/*
 * Maps a WebUiParam onto a WebUiHost. Header visibility and pan-back are set on every call. The
 * footer, header colors, long-press and share icon are applied only when the param asks for them.
 */
package app.webui

import android.view.View
import io.belvinor.android.webview.hybrid.scheme.ui.WebUiParam

class WebUiStyle(val webUiHost: WebUiHost) {

  object StyleApplier {
    fun apply(webUiHost: WebUiHost, param: WebUiParam) {
      webUiHost.setHeaderVisibility(if (!param.displayHeader()) View.GONE else View.VISIBLE)
      if (param.displayFooter()) {
        webUiHost.showFooter()
      }
      if (param.headerForegroundColor() != null) {
        webUiHost.setHeaderForeground()
      }
      if (param.headerBackgroundColor() != null) {
        webUiHost.setHeaderBackground()
      }
      if (!param.disableLongPress()) {
        webUiHost.setLongPressEnabled()
      }
      if (param.displayHeaderShareIcon()) {
        webUiHost.showShareIcon()
      }
      webUiHost.setPanBackEnabled(param.disablePanBack())

      // Background colors are applied only when both the light and the dark color are present; one
      // alone is ignored.
      if (param.backgroundLightColor() != null && param.backgroundDarkColor() != null) {
        webUiHost.setBackgroundColors()
      }
    }
  }
}
