package io.belvinor.android.box.ui.weather

import android.content.Context
import app.permission.PermissionUtils
import app.weather.widget.TalleLiaViewModel

/**
 * Wraps WeatherSaveAction behind a location permission check. When the check fails, this action
 * does nothing.
 */
class WeatherLocationAction(
    private val context: Context,
    private val activity: WeatherActivity,
    private val weatherModel: TalleLiaViewModel
) : () -> Unit {

    override fun invoke() {
        val saveAction = WeatherSaveAction(context, activity, weatherModel)
        // Save only when the location permissions are available.
        if (PermissionUtils.arePermissionsGranted(
                activity,
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"
            )
        ) {
            saveAction.invoke()
        }
    }
}
