/*
 * Copies the host fragment's widgetType into a PageInfo builder.
 */
package app.widget.config

import com.ralrero.picai.proto.PageInfo

class PageInfoBuilder(private val host: WidgetSettingFragment) : (PageInfo.Builder) -> Unit {
    override fun invoke(builder: PageInfo.Builder) {
        builder.setWidgetType(host.widgetType)
    }
}
