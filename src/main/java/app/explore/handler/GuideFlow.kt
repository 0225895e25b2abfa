/*
 * Runs the start-up guide for an activity. Subclasses choose through shouldShowGuide whether it
 * runs, and onSkip or onFinish report the outcome. When it runs, an agreement sheet comes first
 * unless the agreement is already stored as accepted. Confirming that sheet leads to the same
 * start-up block that runs otherwise. That block initialises the app, and after a delay finishes
 * the guide. It then decides whether to show the market dialog from stored times, the count of
 * placed widgets and a process-wide shown flag.
 */
package app.explore.handler

import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.analytics.Tracker
import app.analytics.events.trackPopupWindowView
import app.time.AppInfo
import app.config2.AppSettings
import app.core.AppHolder
import app.core.AppInitializer
import app.dialog2.AgreementDialogSetup
import app.dialog2.InvokeCallbackLambda
import app.home.HomeFragmentDelegate
import app.task.SheetDialog
import app.ui3.getDrawableOrThrow
import app.util.DialogUtils
import app.widget6.BoxWidgetManager
import app.widget10.AppUtils
import app.widget10.MarketDialogNegativeListener
import app.widget10.MarketDialogPositiveListener
import app.widget10.MarketDialogState
import com.box.picai.R
import io.belvinor.android.box.ui.dialog.AgreementDialogView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

abstract class GuideFlow(private val activity: FragmentActivity) {
    open fun shouldShowGuide(): Boolean {
        // By default a HomeFragmentDelegate subclass skips the guide.
        return this !is HomeFragmentDelegate
    }

    open fun onSkip() {}

    /**
     * Overrides must call super so that widget use tracking still runs.
     */
    @CallSuper
    open fun onFinish() {
        BoxWidgetManager.trackUseCheckIfNeeded()
    }

    fun showGuide() {
        if (!shouldShowGuide()) {
            onSkip()
        } else {

            // Kept as a lambda so the agreement confirm listener can run it later. It ends with
            // Unit, so its type is () -> Unit.
            val root = {
                AppInitializer.init(AppHolder.context)
                activity.lifecycleScope.launch {
                    // onFinish runs 500 ms later on the activity's lifecycle scope. If the
                    // activity is destroyed first, the scope is cancelled and neither onFinish nor
                    // the market dialog runs.
                    delay(500L)

                    onFinish()

                    // Runs wherever the market dialog is not shown; it has no work of its own.
                    val onMarketSkipped: () -> Unit = {}

                    val marketLastShowTime =
                        AppSettings.marketDialogLastShowTime.get().toLong()
                    // dayDiff gets one day in milliseconds and the last show time. The result is
                    // compared with 30 below. A stored time of 0 bypasses that gate.
                    val marketIntervalSeconds =
                        abs(AppInfo.dayDiff((86400000).toLong(), marketLastShowTime))
                    val lastStartTime = AppSettings.appLastStartTime.get().toLong()
                    val startIntervalSeconds =
                        abs(AppInfo.dayDiff((86400000).toLong(), lastStartTime))
                    // This is read before appLastStartTime is overwritten with now, so it reflects
                    // the previous start.
                    var isFirstStartToday = !AppInfo.isToday(lastStartTime)
                    AppSettings.appLastStartTime.set(System.currentTimeMillis())

                    val marketDialogAccepted = AppSettings.marketDialogPositive.get()
                    if (marketDialogAccepted) {
                        onMarketSkipped()
                    } else if (marketIntervalSeconds <= 30L && marketLastShowTime != 0L) {
                        onMarketSkipped()
                    } else {
                        // Placed widgets are counted only when the start gap is at least 2 or this
                        // is not the first start today. With fewer than two widgets, the dialog is
                        // skipped.
                        if (startIntervalSeconds >= 2L || !isFirstStartToday) {
                            val activeWidgetCount = BoxWidgetManager.widgets.values.sumOf {
                                if (it.hasWidget()) 1 else 0
                            }

                            if (activeWidgetCount < 2) {
                                onMarketSkipped()
                                return@launch
                            }
                        }

                        // Once shown, this flag stops the dialog from appearing again while the
                        // flag stays true.
                        if (!MarketDialogState.shown) {
                            val title = activity.getString(R.string.dialog_market_content)
                            val desc = activity.getString(R.string.dialog_market_positive)
                            val updateText = activity.getString(R.string.dialog_market_negative)
                            val drawable = getDrawableOrThrow(
                                R.drawable.ill_widget_box_market, activity
                            )

                            DialogUtils.showConfirmDialog(
                                activity, "", title, desc, updateText,
                                MarketDialogPositiveListener(activity), MarketDialogNegativeListener(activity), isWarn = true, icon = drawable
                            )
                            Tracker.findActivity(activity)?.let {
                                // Reports that the market dialog was shown
                                trackPopupWindowView(
                                    it,
                                    activity.getString(R.string.dialog_market_content),
                                    ""
                                )
                            }

                            // The stored time feeds the 30 gate on later starts.
                            AppSettings.marketDialogLastShowTime.set(System.currentTimeMillis())
                            MarketDialogState.shown = true
                        } else {
                            onMarketSkipped()
                        }
                    }
                }

                if (AppSettings.appHideBackground.get()) {
                    AppUtils.setExcludeFromRecents(activity, true)
                }

                Unit
            }

            val isAppAgreed = AppSettings.appAgreement.get()

            if (!isAppAgreed) {
                val agreementView = AgreementDialogView(activity)
                val setup = AgreementDialogSetup(agreementView)
                val builder = SheetDialog.Builder()
                setup.invoke(builder)
                val dialog = SheetDialog(activity, builder)

                // root goes to the confirm listener together with the dialog, so start-up waits
                // for the agreement to be confirmed.
                agreementView.confirmClickListener = InvokeCallbackLambda(dialog, root)
                dialog.show()
            } else {
                root()
            }
        }
    }
}
