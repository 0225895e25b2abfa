/*
 * Bundles the phone, CPU and car-image maps, the basic settings and three lists that make up the
 * config payload.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

/**
 * The map defaults are mutable instances, but they are exposed as read-only Map.
 */
@Keep
class ConfigData(
    val phone: Map<String, String> = mutableMapOf(),
    val cpu: Map<String, String> = mutableMapOf(),
    val config: ConfigBasicInfo = ConfigBasicInfo(),
    val carImage: Map<String, String> = mutableMapOf(),
    val cpuOther: MutableList<ConfigCpuOther> = mutableListOf(),
    val health_code: MutableList<HealthCodeResult> = mutableListOf(),
    val music_app: List<MusicApp> = emptyList(),
)
