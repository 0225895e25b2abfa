/*
 * A PlatformException for the given platform, carrying a fixed message and no cause.
 */
package app.platform



class NotInstalledException(platform: Platform<*>): PlatformException(platform, "APP未安装", null)
