/*
 * Exposes the value of SystemProps.romType cast to DeviceInfo; the cast throws for any other type.
 */
package app.permission

import device.DeviceInfo
import device.SystemProps

object PermissionService {

    val service: DeviceInfo = SystemProps.romType.value as DeviceInfo
}
