/*
 * Lets a screen report its page name. A null return makes EventBuilder fall back to
 * PAGE_NAME_UNSPECIFIED.
 */
package app.analytics

import com.ralrero.picai.proto.PageName

interface PageProvider {
  fun getPageName(): @JvmSuppressWildcards PageName?
}
