/*
 * Fills a span builder with one line of install diagnostics. It adds the channel, coloured by
 * SetBoxOrangeColor, then fixed build text, whether the install is recent, the system language and
 * the chosen language.
 */
package app.debug

import app.core.AppHolder
import app.locale.LocaleUtil
import app.text.SpanTextBuilder
import app.widget10.AppHelper
import app.widget10.ChannelResolver

class InstallInfoSpanner(val activity: DebugFragment) : (SpanTextBuilder) -> Unit {
    override fun invoke(it: SpanTextBuilder) {
        it.appendText("安装渠道：", null)
        it.appendText(ChannelResolver.channel, SetBoxOrangeColor(activity))
        run {
            // Segments after the channel pass null, so they keep the default style. Each begins
            // with a comma so all of them join into one line. The build type and time are fixed
            // text, not read at run time.
            it.appendText(",BuildType: release，BuildAt: 2022/12/08 20:32:01", null)
            it.appendText(",是否新用户：${AppHelper.isRecentlyInstalled(activity.rootContext)}", null)
            it.appendText(",当前系统语言：${AppHelper.getLanguageCode(AppHolder.context)}", null)
            it.appendText(",当前设置语言：${LocaleUtil.resolveLocale(activity.rootContext)}", null)
        }
    }
}
