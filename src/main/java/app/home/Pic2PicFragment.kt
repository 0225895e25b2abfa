/*
 * Sets up a WebFragment for the Pic2Pic page. Its bundle handler reads the arguments, then picks a
 * beta or production address from SettingsStore and sets the page's display flags. Tracking is
 * disabled, and the loading helper never shows a guide.
 */
package app.home

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.explore.handler.GuideFlow
import app.task.WebFragment
import com.ralrero.picai.proto.PageName
import app.widget10.SettingsStore

class Pic2PicFragment : WebFragment() {
    override fun getBundleHandler(): (Bundle) -> Unit {
        return {
            ArgumentsReader(this)(it)
            // Assigned after ArgumentsReader runs, so this value wins over anything it may have
            // set.
            url = if (SettingsStore.isNetworkUseBeta()) "https://h5-beta.app.example/web/wallpaperAI/Pic2Pic"
            else "https://h5.app.example/web/wallpaperAI/Pic2Pic"
            showShare = false
            showToolbar = false
            hybridEnabled = true
        }
    }

    override fun defaultPageName(): PageName {
        return PageName.AI
    }

    override fun createLoadingHelper(): GuideFlow {
        return ActivityBridge(
            requireActivity()
        )
    }


    override fun isTrackingEnabled() = false
    class ActivityBridge(activity: FragmentActivity) : GuideFlow(activity) {

        override fun shouldShowGuide(): Boolean {
            return false
        }
    }


}
