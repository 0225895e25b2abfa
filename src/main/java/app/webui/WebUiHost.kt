package app.webui

/**
 * Receives header, footer and background changes chosen from a WebUiParam by
 * WebUiStyle.StyleApplier.
 */
interface WebUiHost {

  /**
   * @see [WebUiParam.displayHeader]
   */
  fun setHeaderVisibility(visibility: Int)

  fun setSubtitle(subtitle: String)

  fun setTitle(title: String)

  /**
   * @see [WebUiParam.displayFooter]
   */
  fun showFooter()

  /**
   * @see [WebUiParam.disablePanBack]
   */
  fun setPanBackEnabled(enable: Boolean)

  /**
   * @see [WebUiParam.disableLongPress]
   */
  fun setLongPressEnabled()

  /**
   * @see [WebUiParam.displayHeaderShareIcon]
   */
  fun showShareIcon()

  /**
   * @see [WebUiParam.headerForegroundColor]
   */
  fun setHeaderForeground()

  /**
   * @see [WebUiParam.headerBackgroundColor]
   */
  fun setHeaderBackground()

  fun reloadPage()

  /**
   * @see [WebUiParam.backgroundLightColor]
   * @see [WebUiParam.backgroundDarkColor]
   */
  fun setBackgroundColors()
}
