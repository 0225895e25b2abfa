package app.platform

import app.platforms.AppPlatform

/**
 * Has no cause. The superclass adds the platform's class name to the message.
 */
class NotInstalledException(platform: AppPlatform): PlatformException(platform, "APP未安装", null)
