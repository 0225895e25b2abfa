package app.util

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import app.widget10.JsonUtils
import com.google.gson.JsonParseException
import io.belvinor.android.box.data.ErrorResponse

/** Small helpers shared by a few screens: message formatting, menu animators, error bodies, CPU names. */
object CheckBoxExt {

    /** Fills each `%s` of [template] with the next of [args], as the bounds checks in UiHelper word them. */
    @JvmStatic
    fun formatMessage(template: String, vararg args: Any?): String = String.format(template, *args)

    /** The same formatting, used by UiHelper's second family of index checks. */
    @JvmStatic
    fun formatIndexMessage(template: String, vararg args: Any?): String = formatMessage(template, *args)

    /** Fades [view] from [from] to [to] alpha; the caller sets duration and starts it. */
    @JvmStatic
    fun alphaAnimator(view: View, from: Float, to: Float): ObjectAnimator =
        ObjectAnimator.ofFloat(view, View.ALPHA, from, to)

    /** Scales [view] evenly on both axes from [from] to [to]; the caller sets duration and starts it. */
    @JvmStatic
    fun scaleAnimator(view: View, from: Float, to: Float): ObjectAnimator =
        ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to),
        )

    /**
     * Reads a failed call's body as the server's JSON error (UTF-8). A body that is not such JSON
     * gives null, and the caller shows its own fallback text.
     */
    @JvmStatic
    fun parseErrorResponse(body: ByteArray): ErrorResponse? = try {
        JsonUtils.gson.fromJson(String(body, Charsets.UTF_8), ErrorResponse::class.java)
    } catch (e: JsonParseException) {
        e.printStackTrace()
        null
    }

    /**
     * The CPU description with the Chinese chip-family names in English, for devices not set to
     * Chinese. The pairs are the ones the system-info widget matches when it picks the chip icon.
     */
    @JvmStatic
    fun localize(cpuInfo: String): String = CPU_FAMILY_NAMES.entries.fold(cpuInfo) { text, (chinese, english) ->
        text.replace(chinese, english)
    }

    private val CPU_FAMILY_NAMES = mapOf(
        "麒麟" to "Kirin",
        "天玑" to "Dimensity",
        "曦力" to "Helio",
        "猎户座" to "Exynos",
    )
}
