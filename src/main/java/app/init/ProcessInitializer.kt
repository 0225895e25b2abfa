/*
 * Registers the analytics plugins when the process starts and tags analytics with the signed-in
 * user, if there is one.
 */
package app.init

import android.app.Application
import app.analytics.Analytics
import app.analytics.AnalyticsPlugin
import app.identity2.IdentityHolder
import app.log.upload.UploadLogConfig
import app.log.upload.UploadLogTree
import app.report.ReportPlugin
import app.user.UserManager

object ProcessInitializer {

    fun init(app: Application) {
        // The upload-log plugin takes the current identity's uuid as its device id.
        Analytics.plugins.addAll(
            arrayOf<AnalyticsPlugin>(
                ReportPlugin(false),
                UploadLogTree(
                    app,
                    UploadLogConfig(IdentityHolder.currentIdentity().uuid)
                )
            )
        )

        // Without a signed-in user, username and userId are not put.
        val user = UserManager.getInstance().user
        if (user != null) {
            Analytics.put("username", user.nickname)
            Analytics.put("userId", user.id)
        }
    }

}
