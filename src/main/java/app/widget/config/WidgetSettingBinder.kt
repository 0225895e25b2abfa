/*
 * Fills an inflated settings screen from the state held by WidgetSettingFragment. It shows or
 * hides the background and font-colour sections by what the widget type supports, and labels the
 * confirm button by whether an id is valid. It then loads stored settings, seeds a default font
 * colour, draws the preview and installs both selector adapters and the click listeners. It reads
 * and writes the fragment's background, fontColor and adapter fields, so the step order below
 * matters. The fragment can run it again on an already bound screen, which rebuilds both adapters.
 */
package app.widget.config

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.databinding.SettingsScrollBinding
import app.image.loadAssetImage
import app.settings.SettingClickHandler
import app.widget10.AppHelper
import app.widget10.ShapeDrawables
import app.widget10.WidgetStyles
import app.widget10.setOnSingleClickListener
import com.box.picai.R
import theme.ColorListAdapter
import theme.ThemeListAdapter

/**
 * Implemented as a function of the binding so the fragment can return it from getBindingCallback;
 * it keeps no state besides the fragment.
 */
class WidgetSettingBinder(private val fragment: WidgetSettingFragment) :
    (SettingsScrollBinding) -> Unit {

    override fun invoke(binding: SettingsScrollBinding) {

        with(binding) {
            toolbar.setNavigationOnClickListener(
                SettingClickHandler(
                    fragment,
                    3
                )
            )

            scrollView.background = ShapeDrawables.createSolidRoundedDrawable(
                R.color.white,
                20F,
                0F
            )
            // The background pair follows backgroundSupported and the font-colour pair follows
            // isFontColorSupported. Both values are lazy, so they reflect itemData as it was when
            // first read.
            textOne.isVisible = fragment.backgroundSupported
            selectorFirst.isVisible = fragment.backgroundSupported
            selectorSecond.isVisible = fragment.isFontColorSupported()
            textThree.isVisible = fragment.isFontColorSupported()
            // The same hasValidId check decides below whether stored settings are loaded, so the
            // update label and a settings load always go together.
            textTwo.text = fragment.getString(
                if (fragment.hasValidId())
                    R.string.common_widget_setting_update
                else
                    R.string.common_widget_setting_save

            )
            if (fragment.backgroundSupported) {
                rootView.setBackgroundResource(R.drawable.img_1)
            } else {
                rootView.setBackgroundColor(
                    fragment.rootContext.getColor(R.color.background_gray)
                )
            }
            // This must run before the default-colour step, because loadWidgetSettings can set
            // fontColor and that step only fills it while it is still null.
            if (fragment.hasValidId()) {
                fragment.loadWidgetSettings()
            }
            if (fragment.fontColor == null) {
                fragment.rootContext.apply {
                    // With no itemData the type counts as systemInfo-light. For example,
                    // systemInfo-dark gives white, and any type other than the two systemInfo
                    // variants leaves fontColor null.
                    val widgetType = fragment.itemData?.widgetType ?: "systemInfo-light"
                    val widgetFamily = fragment.itemData?.widgetFamily
                    fragment.fontColor = if (widgetType == "systemInfo-light") {
                        getColor(R.color.color_403B39_80)
                    } else if (widgetType == "systemInfo-dark") {
                        getColor(R.color.white)
                    } else {
                        null
                    }

                }
            }
            fragment.itemData?.apply {
                textSix.text = name ?: ""
                bottomLayout.isVisible = widgetType == "film-music"
                // The listener is attached whether or not bottomLayout is shown; it is visible
                // only for the film-music type.
                setOnSingleClickListener(bottomLayout, VipCheckClick(fragment))
                textFour.text = config?.description ?: ""


                // Extended styles are rendered live into a frame. A medium family goes to
                // frameSecond (the 4x2 container) and anything else to frameFirst. A null type or
                // family falls back to systemInfo-light and medium in the arguments.
                if (widgetType in WidgetStyles.extendedWidgetStyles) {
                    AppHelper.renderWidgetPreview(
                        context = fragment.rootContext,
                        widgetType = widgetType ?: "systemInfo-light",
                        widgetFamily = widgetFamily ?: "medium",
                        frameLayout = if (fragment.itemData?.widgetFamily == "medium") {
                            frameSecond
                        } else {
                            frameFirst
                        },
                        fragment.background, fragment.fontColor
                    )
                } else {
                    // Small widgets show imageSecond and keep imageThird laid out but invisible,
                    // with the preview image loaded into both. The shared album entry uses a
                    // bundled drawable for imageSecond instead of previewImg.
                    if (this.isSmallWidget) {
                        imageSecond.isVisible = true
                        imageThird.isInvisible = true
                        imageThird.loadAssetImage(config?.previewImg, null)
                        imageSecond.loadAssetImage(
                            if (widgetType == "sharedAlbumEntry")
                                R.drawable.ill_widget_shared_album_preview
                            else
                                config?.previewImg,
                            GlideRoundedLoad(fragment)
                        )
                        // post queues TaskRunnable on the UI thread, so it runs only after this
                        // invoke has returned.
                        imageThird.post(
                            TaskRunnable(0, binding, fragment)
                        )

                    } else {
                        // Large widgets show only imageThird, which takes the preview image.
                        imageSecond.isVisible = false
                        imageThird.isVisible = true
                        imageThird.loadAssetImage(
                            config?.previewImg,
                            GlideRoundedPlaceholder(
                                fragment
                            )
                        )
                    }
                }
            }
            // This is built after loadWidgetSettings, so it starts from the stored background; it
            // is recreated on every invoke.
            fragment.backgroundSelectorAdapter = ThemeListAdapter(
                fragment.itemData?.widgetType ?: "systemInfo-light",
                fragment.background,
                WidgetTypeSelected(
                    binding,
                    fragment
                ),
            )

            selectorFirst.adapter = fragment.backgroundSelectorAdapter


            // This is built after the default-colour step, so a systemInfo widget with no stored
            // colour starts with its default selected.
            fragment.fontColorSelectorAdapter =
                ColorListAdapter(
                    selectedColor = fragment.fontColor,
                    StyleSelected(
                        binding,
                        fragment
                    ),

                    )
            selectorSecond.adapter = fragment.fontColorSelectorAdapter


            contentLayout.setBackground(
                ShapeDrawables.createBorderDrawable(
                    R.color.color_FFD66B,
                    12F
                )
            )

            // saveWidget ends by re-enabling contentLayout, hiding loadingView and showing textTwo
            // again.
            setOnSingleClickListener(contentLayout, RefreshWidgetClick(
                binding,
                fragment
            )
            )

        }

    }

}
