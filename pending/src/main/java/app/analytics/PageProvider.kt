package app.analytics

import r5.WallpaperMode

interface PageProvider {
  /**
   * Null means no name; EventBuilder then falls back to PAGE_NAME_UNSPECIFIED.
   */
  fun getPageName(): @JvmSuppressWildcards WallpaperMode?
}
