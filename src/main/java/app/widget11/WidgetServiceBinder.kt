/*
 * An empty binder returned by WidgetService.onBind, with no methods.
 */
package app.widget11

import android.os.Binder

class WidgetServiceBinder : Binder()
