/*
 * Wraps a nullable SearchResult, exposed as a plain JVM field with no getter.
 */
package app.widget2

import io.belvinor.android.box.data.SearchResult

class SearchResultHolder(@JvmField val searchResult: SearchResult?)
