/*
 * Fixes ListResponse's element type to ProductData in a concrete, kept class.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class ProductListResponse : ListResponse<ProductData>()
