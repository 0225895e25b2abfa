/*
 * Generic list result built on SuccessResponse: data holds a mutable, replaceable list, and
 * loadMoreKey may be of any type and defaults to null.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
open class ListResponse<T>(var data: MutableList<T> = mutableListOf(), val loadMoreKey: Any? = null) : SuccessResponse()
