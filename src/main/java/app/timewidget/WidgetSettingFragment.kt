/*
 * Settings screen for a time widget. It binds the layout, shows the current time in two style
 * previews, and lets the user pick style 1 or 2 and a color. Saving goes through
 * SaveClickListener. styleIndex and selectedIndex are the state shared with the listeners, which
 * read them at save time. itemData is resolved from the arguments when no earlier step supplied
 * it. observeWidgetData is reached both from subscribeToData and from the binding callback, and
 * each call registers a WidgetDataObserver on the DAO's LiveData for itemId.
 */
package app.timewidget

import androidx.fragment.app.viewModels
import app.widget10.tintDrawable
import java.util.Calendar

class WidgetSettingFragment : app.base.BaseBindingFragment<app.databinding.FragmentTime2x2WidgetSettingBinding>() {

    var widgetType: String = ""
    var widgetFamily: String = ""
    /**
     * Defaults to 1, matching the first style. selectStyle overwrites it with the raw index it is
     * given.
     */
    var styleIndex: Int = 1
    /**
     * Stays -1 until something assigns it. SaveClickListener stores it as the row's textColor.
     */
    var selectedIndex: Int = -1

    /** The binding of the current view, kept for WidgetDataObserver; null before the view exists. */
    var settingBinding: app.databinding.FragmentTime2x2WidgetSettingBinding? = null

    /**
     * super runs first. The argument lookup happens only if itemData is still null. For example,
     * with no extras, widgetType is "" and widgetFamily is "medium", and the pair is looked up in
     * ExploreWidgetManager.
     */
    override fun getBundleHandler(): (android.os.Bundle) -> Unit = { args ->
        super.getBundleHandler().invoke(args)
        if (itemData == null) {
            widgetType = args.getString("widget_type", "")
            widgetFamily = args.getString("widget_family", "medium")
            itemData =
                app.explore.handler.ExploreWidgetManager.getInstance().findWidgetData(widgetType, widgetFamily)
        }
    }

    override fun subscribeToData(subscribeToLiveData: Boolean) {
        super.subscribeToData(subscribeToLiveData)
        observeWidgetData()
    }

    /**
     * Function reference to the generated inflate(inflater, parent, attachToParent).
     */
    override fun getBindingInflater(): (android.view.LayoutInflater, android.view.ViewGroup?, Boolean) -> app.databinding.FragmentTime2x2WidgetSettingBinding =
        app.databinding.FragmentTime2x2WidgetSettingBinding::inflate

    override fun getBindingCallback(): (app.databinding.FragmentTime2x2WidgetSettingBinding) -> Unit = { binding ->
        settingBinding = binding
        binding.toolbar.run {
            // The back icon is tinted black; its click goes to SettingClickHandler.
            val context = rootContext
            navigationIcon =
                app.ui3.getDrawableOrThrow(com.box.picai.R.drawable.ic_navbar_back, context).tintDrawable(
                    android.graphics.Color.BLACK
                )
            setNavigationOnClickListener(app.settings.SettingClickHandler(this@WidgetSettingFragment, 5))
        }
        binding.tvConfirm.run {
            // Shows the update label for an existing row (itemId not -1), otherwise the save
            // label.
            text =
                if (itemId != -1) getString(com.box.picai.R.string.common_widget_setting_update) else getString(
                    com.box.picai.R.string.common_widget_setting_save
                )
        }
        binding.tvStyle1.run {
            // Single-click listeners keep quick double taps from firing twice.
            app.widget10.AppUtils.setOnSingleClickListener(this, SelectStyle1Listener(binding, this@WidgetSettingFragment))
        }
        binding.tvStyle2.run {
            app.widget10.AppUtils.setOnSingleClickListener(this, SelectStyle2Listener(binding, this@WidgetSettingFragment))
        }
        Calendar
            .getInstance()
            .run {
                // HOUR_OF_DAY is 0 to 23, so 14:30 shows "14", "30" and "Pm". At 9:05, the values
                // are padded to "09" and "05". Both previews get the same text, set once when the
                // view is bound.
                val hours = get(Calendar.HOUR_OF_DAY)
                val minutes = get(Calendar.MINUTE)
                val amPm = get(Calendar.AM_PM)
                binding.tvHour.text = if (hours >= 10) hours.toString() else "0$hours"
                binding.tvMinute.text = if (minutes >= 10) minutes.toString() else "0$minutes"
                // Calendar.AM_PM is 0 before noon and 1 after.
                binding.tvApm.text = if (amPm == 0) "Am" else "Pm"
                binding.tvHour2.text = if (hours >= 10) hours.toString() else "0$hours"
                binding.tvMinute2.text = if (minutes >= 10) minutes.toString() else "0$minutes"
                binding.tvApm2.text = if (amPm == 0) "Am" else "Pm"
            }
        binding.tvBottomTitle.background = app.widget10.ShapeDrawables.createBorderDrawable(
            solidId = com.box.picai.R.color.color_E8E8E8,
            rad = 12f
        )
        binding.layContent.background = app.widget10.ShapeDrawables.createSolidRoundedDrawable(com.box.picai.R.color.white, 20f, 0f)
        binding.colorBarView.run {
            // ViewCallbacks receives the binding and the fragment, so color changes can reach this
            // fragment's state.
            setOnColorChangerListener(app.album.ViewCallbacks(binding, this@WidgetSettingFragment))
        }
        observeWidgetData()
        binding.layBottom.run {
            background = app.widget10.ShapeDrawables.createBorderDrawable(
                solidId = com.box.picai.R.color.color_FFD66B,
                rad = 12f
            )
            // The save handler reads styleIndex, selectedIndex and itemData at the moment of the
            // tap, not when it is built.
            app.widget10.AppUtils.setOnSingleClickListener(this, SaveClickListener(binding, this@WidgetSettingFragment))
        }
    }

    /**
     * Created lazily on first access and scoped to this fragment, so SaveClickListener and
     * observeWidgetData share one instance.
     */
    val viewModel: WidgetSettingViewModel by viewModels()

    /**
     * Observes the time-widget row for itemId, using the fragment as LifecycleOwner. Updates
     * therefore stop when the fragment's lifecycle is destroyed, not the view's. Each call adds
     * another observer.
     */
    fun observeWidgetData() {
        // Makes sure the view model is created before observing
        viewModel
        val widgetDatabase =
            app.room.util.WidgetDatabase.getInstance(
                app.core.AppHolder.context
            )
        widgetDatabase.database.timeWidgetDao().observeById(itemId).observe(this, WidgetDataObserver(this))
    }

    fun selectStyle(style: app.databinding.FragmentTime2x2WidgetSettingBinding, index: Int) {
        // The raw index is stored even when it is neither 1 nor 2.
        styleIndex = index
        // The chosen tab gets an orange background and white text; the other gets a grey
        // background and grey text. Only the matching preview is visible. For example, index 2
        // shows rlContent2 and hides rlContent1.
        if (index == 1) {
            style.tvStyle1.background = app.widget10.ShapeDrawables.createBorderDrawable(
                solidId = com.box.picai.R.color.box_orange,
                rad = 12f
            )
            style.tvStyle2.background = app.widget10.ShapeDrawables.createBorderDrawable(
                solidId = com.box.picai.R.color.color_E8E8E8,
                rad = 12f
            )
            style.tvStyle1.setTextColor(rootContext.getColor(com.box.picai.R.color.white))
            style.tvStyle2.setTextColor(rootContext.getColor(com.box.picai.R.color.color_87807D))
            style.rlContent1.visibility = android.view.View.VISIBLE
            style.rlContent2.visibility = android.view.View.GONE
        }
        else {
            style.tvStyle1.background = app.widget10.ShapeDrawables.createBorderDrawable(
                solidId = com.box.picai.R.color.color_E8E8E8,
                rad = 12f
            )
            style.tvStyle2.background = app.widget10.ShapeDrawables.createBorderDrawable(
                solidId = com.box.picai.R.color.box_orange,
                rad = 12f
            )
            style.tvStyle1.setTextColor(rootContext.getColor(com.box.picai.R.color.color_87807D))
            style.tvStyle2.setTextColor(rootContext.getColor(com.box.picai.R.color.white))
            style.rlContent1.visibility = android.view.View.GONE
            style.rlContent2.visibility = android.view.View.VISIBLE
        }
    }
}
