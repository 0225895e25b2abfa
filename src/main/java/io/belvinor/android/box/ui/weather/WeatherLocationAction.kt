package io.belvinor.android.box.ui.weather

import android.content.Context
import permission.PermissionHelper
import app.weather.widget.TalleLiaViewModel

/**
 * Wraps WeatherSaveAction behind a location permission check. When the check fails, the missing
 * permissions are asked for and nothing is saved until Save is tapped again.
 */
class WeatherLocationAction(
    private val context: Context,
    private val activity: WeatherActivity,
    private val weatherModel: TalleLiaViewModel
) : () -> Unit {

    override fun invoke() {
        val saveAction = WeatherSaveAction(context, activity, weatherModel)
        // Save only when the location permissions are available.
        if (PermissionHelper.checkPermissions(
                activity,
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"
            )
        ) {
            saveAction.invoke()
        }
    }
}
