/*
 * Screen for the medium film-music explore widget. It inflates its binding, styles the toolbar and
 * status bar, may prompt for notification-listener access, and wires click and user-data handlers
 * before refreshing. Data comes from the film-music widget endpoint, and each result passes
 * through ActionConsumer. subscribeToData is widened to public so purchase callbacks can force a
 * reload, and a GuideFlow subclass serves as the loading helper.
 */
package privilor

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentActivity
import app.base.BaseBindingFragment
import app.dialog2.PermissionDialogs
import app.explore.handler.ActionConsumer
import app.explore.handler.ExploreWidgetManager
import app.explore.handler.GuideFlow
import app.http.ApiClient
import io.reactivex.Observable
import app.settings.LiveDataObserver
import app.settings.ViewClickHandler
import app.ui3.getDrawableOrThrow
import app.user.UserLiveData
import app.widget10.AppHelper
import app.widget10.ShapeDrawables
import app.widget10.setOnSingleClickListener
import app.widget10.tintDrawable
import app.window.StatusBarUtil
import com.box.picai.R
import io.belvinor.android.box.data.ExploreItemData
import io.belvinor.android.box.data.ExploreItemDefaultEntry
import io.belvinor.android.box.databinding.FragmentPriviLorDetailBinding

class PriviLorFragment : BaseBindingFragment<FragmentPriviLorDetailBinding>() {
    companion object {
        /**
         * Draws the text with a diagonal gradient from (0,0) to (text width, text size). For
         * example, text measuring 200px at size 40px gets a gradient ending at (200,40), and CLAMP
         * holds the end color past that point. The width is measured once, so later text changes
         * keep the old span.
         */
        fun applyGradientTextColor(view: TextView) {
            val textColors = listOf("#0AFFD3", "#0A98FF").map { Color.parseColor(it) }.toIntArray()

            val paint = view.paint
            val width = paint.measureText(view.text.toString())
            val textShader = LinearGradient(
                0f,
                0f,
                width,
                view.textSize,
                textColors,
                null,
                Shader.TileMode.CLAMP
            )

            // The first color is also set as the plain text color, and the shader overrides it
            // when the paint draws.
            view.setTextColor(textColors.first())
            view.paint.setShader(textShader)
        }
    }

    // Explore item of the medium-size film-music widget
    val priviLorItem: ExploreItemData<ExploreItemDefaultEntry>? =
        ExploreWidgetManager.getInstance().findWidgetData("film-music", "medium")

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentPriviLorDetailBinding {
        return FragmentPriviLorDetailBinding::inflate
    }

    override fun getBindingCallback(): FragmentPriviLorDetailBinding.() -> Unit {
        return fun(it: FragmentPriviLorDetailBinding) {
            // The back icon is tinted white to suit the non-light status bar set below.
            it.toolbar.navigationIcon = getDrawableOrThrow(R.drawable.ic_navbar_back, rootContext)
                .tintDrawable(Color.WHITE)
            it.toolbar.setNavigationOnClickListener(ViewClickHandler(this, 6))
            // Pads the root by the status bar height so content starts below the bar.
            it.root.updatePadding(top = StatusBarUtil.getStatusBarHeight(rootContext))
            StatusBarUtil.setLightStatusBar(requireActivity(), false)

            // The dialog is shown every time this callback runs while notification-listener access
            // is off.
            if (AppHelper.isNotificationListenerEnabled(rootContext).not()) {
                PermissionDialogs.showNotificationServiceDialog(rootContext)
            }

            it.layJoinGroup.background = ShapeDrawables.createBorderDrawable(
                R.color.white,
                12f,
            )

            it.layJoinGroup.setOnSingleClickListener(ContextActionListener(this))

            // The user data observation is tied to this fragment as owner.
            UserLiveData.Provider.getInstance().observe(this, LiveDataObserver(this, 2))

            // Runs last, after listeners and the observer are in place.
            refreshIfNeeded()
        }
    }

    /**
     * doOnNext hands each fetched ExploreItemData to ActionConsumer before downstream subscribers
     * receive it.
     */
    override fun createDataSource(): Observable<*>? {
        return ApiClient.createService("/v1/widgets/film-music/get", ExploreItemData::class)
            .toObservable()
            .doOnNext(ActionConsumer(this, 5))
    }

    override fun isMarkerHost(): Boolean = true

    // Public so that PurchaseSuccessAction can reload the page after a purchase.
    public override fun subscribeToData(forceRefresh: Boolean) {
        super.subscribeToData(forceRefresh)
    }

    class PriviLorHeader(activity: FragmentActivity) : GuideFlow(activity)

    /**
     * requireActivity throws if the fragment is not attached when the helper is created.
     */
    override fun createLoadingHelper(): GuideFlow {
        return PriviLorHeader(requireActivity())
    }
}
