/*
 * Builds the debug line for a rounded bitmap load, formatted only when the function is invoked.
 */
package app.widget6

import android.util.Size
import kotlin.jvm.internal.Lambda

class RoundedBitmapLogMessage(val widget: BaseBoxWidget<*>, val size: Size, val needSkipMemory: Boolean) : Lambda<String>(0), Function0<String> {
    override fun invoke() = "Common4x2WidgetProvider $widget loadRoundedBitmap ${size.width}  ${size.height} needSkipMemory：$needSkipMemory"
}
