/*
 * Groups two CPU names, a phone-name list and a flag, all defaulted.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class ConfigCpuOther(
    val onlyPhoneNames: Boolean = true,
    val cpuName: String = "",
    val phoneNames: List<String> = emptyList(),
    val newCpuName: String = ""
)
