/*
 * Holds a section's content as a list of strings, empty by default.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class ShiciDetailShangxiResponse(val content: MutableList<String> = mutableListOf())
