/*
 * Open base pairing a nullable entry with update config, default-constructed when unset.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
open class BaseWidgetResponse<T : Any>(
    val entry: T? = null,
    val updateConfig: WidgetUpdateConfigData = WidgetUpdateConfigData(),
)
