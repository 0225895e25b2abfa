/*
 * Shows a ticking user age and runs a one-second animation that moves the clock and buttons
 * between two layouts. A coroutine started after attachment recomputes birthAge from birthDate on
 * each tick and writes it as a nine-decimal string into the age view. Clicking chooseDateButton
 * starts an AnimatorSet whose branch depends on hasUserData. LiveViewAnimatorListener finishes the
 * visibility changes when it ends and flips animationStarted, which blocks overlapping runs.
 * Callers set birthDate, hasUserData and the onDate/onDeathButton callbacks, and the view only
 * reads from SettingsStore.
 */
package io.belvinor.android.box.ui.birth.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.box.picai.R
import app.widget10.SettingsStore
import app.widget10.setOnSingleClickListener
import databinding.LayoutLiveViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui3.dipToFloat
import java.util.Date
import java.util.Locale

class LiveView(
    context: Context, attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {

    val binding: LayoutLiveViewBinding

    var onDate: (() -> Unit)? = null
    var onDeathButton: (() -> Unit)? = null
    /**
     * Set on click and flipped back by the listener when the animation ends; while it is true,
     * further clicks do nothing.
     */
    var animationStarted = false
    /**
     * Also the period of the age-refresh loop, so the age text changes once per animation length.
     */
    private var animationDuration: Long = 1000
    /**
     * When true, the click animation also fades out liveContainer and hides both buttons at once.
     */
    var hasUserData = false
    private var animationDistance = 0f
    private var deathClockOpened = false

    var lastUpdate: Long = 0L
    /**
     * When false the loop keeps running but leaves lastUpdate, birthAge and the text unchanged.
     */
    var needUpdateUserAge = true

    /**
     * Read from SettingsStore on every access, with an empty string as the default.
     */
    val userBirthTime: String get() = SettingsStore.get("", "key_user_birth_time")

    var birthDate: Date? = null
    var birthAge: Double = 0.0

    init {
        binding = LayoutLiveViewBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)

        // Refreshes the user age on the main dispatcher; this block runs once the view is attached.
        val startAgeUpdates: () -> Unit = {
            findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.Main) {
                while (true) {
                    val date = birthDate
                    if (needUpdateUserAge && date != null) {
                        lastUpdate = System.currentTimeMillis()
                        // Age in years using a 365.25-day year of 31,557,600,000 ms; e.g. a
                        // difference of 47,336,400,000 ms gives 1.5, shown as "1.500000000".
                        birthAge = (lastUpdate - date.time) / (365.25 * 24 * 60 * 60 * 1000)
                        binding.userAgeView.userAge = String.format(Locale.US, "%.9f", birthAge)
                    }
                    delay(animationDuration)
                }
            }
        }

        // post defers the launch until the view is attached, so a view-tree lifecycle owner can be
        // found; if none is found then, no refresh loop runs.
        post { startAgeUpdates() }

        animationDistance = dipToFloat(20, context)

        // Defaults to true when the setting is absent and decides below whether deathButton is
        // enabled.
        deathClockOpened = SettingsStore.get(true, "key_is_death_clock_opened")

        binding.chooseDateButton.backgroundTintList =
            ColorStateList.valueOf(context.getColor(R.color.black))
        binding.deathButton.backgroundTintList =
            ColorStateList.valueOf(context.getColor(R.color.black))
        binding.dateButton.backgroundTintList =
            ColorStateList.valueOf(context.getColor(R.color.black))

        binding.chooseDateButton.setOnSingleClickListener {
            if (!animationStarted) {
                animationStarted = true
                binding.customClock.reset()
                val cc = ObjectAnimator.ofFloat(binding.customClock, "translationY", 0f, animationDistance)
                binding.dateButton.visibility = View.VISIBLE
                val db1 = ObjectAnimator.ofFloat(binding.dateButton, "translationY", 0f, -animationDistance)
                binding.birthText.visibility = View.VISIBLE
                val bt = ObjectAnimator.ofFloat(binding.birthText, "alpha", 0f, 1f)
                val animatorSet = AnimatorSet()
                // Without user data only the clock, date button and birth text move; the buttons
                // are hidden later by the listener.
                if (!hasUserData) {
                    animatorSet.play(cc).with(db1).with(bt)
                } else {
                    binding.liveContainer.visibility = View.VISIBLE
                    val lv = ObjectAnimator.ofFloat(binding.liveContainer, "alpha", 1f, 0f)
                    binding.deathButton.visibility = View.GONE
                    binding.chooseDateButton.visibility = View.GONE
                    animatorSet.play(cc).with(db1).with(bt).with(lv)
                }
                animatorSet.duration = animationDuration
                animatorSet.start()
                // Added after start, it still gets the end callback one animationDuration later.
                animatorSet.addListener(LiveViewAnimatorListener(this))
            }
        }

        binding.dateButton.setOnSingleClickListener {
            onDate?.invoke()
        }

        binding.deathButton.setOnSingleClickListener {
            onDeathButton?.invoke()
        }

        // Enabled state and text colour follow the setting as read at construction.
        binding.deathButton.isEnabled = deathClockOpened
        binding.deathButton.setTextColor(
            if (deathClockOpened) context.getColor(R.color.font_dark)
            else context.getColor(R.color.color_dbdbdb)
        )

    }

    // Two-line text whose second line is styled with TextStyle5.
    private fun buildText(value: String, unit: String): SpannableString {
        val text = SpannableString(
            """
              $value
              $unit
              """.trimIndent()
        )
        // The span covers only the trailing unit; e.g. value "12" and unit "days" give "12\ndays"
        // of length 7, styled from index 3 to 7.
        text.setSpan(
            TextAppearanceSpan(context, R.style.TextStyle5),
            text.length - unit.length,
            text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return text
    }

    private class LiveViewAnimatorListener(
        private val liveView: LiveView
    ) : Animator.AnimatorListener  {

        override fun onAnimationStart(animation: Animator) {

        }

        /**
         * Completes the layout change for the branch chosen on click, or restores the initial
         * visibility when the flag is false.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (liveView.animationStarted) {
                if (!liveView.hasUserData) {
                    liveView.binding.deathButton.visibility = View.GONE
                    liveView.binding.chooseDateButton.visibility = View.GONE
                } else {
                    liveView.binding.customClock.reset()
                    liveView.deathClockOpened = SettingsStore.get(true, "key_is_death_clock_opened")
                }
            } else {
                liveView.binding.deathButton.visibility = View.VISIBLE
                liveView.binding.chooseDateButton.visibility = View.VISIBLE
                liveView.binding.dateButton.visibility = View.GONE
                liveView.binding.birthText.visibility = View.GONE
                liveView.binding.liveContainer.visibility = View.GONE
            }
            // After a click-driven run this sets the flag back to false, so chooseDateButton
            // responds again.
            liveView.animationStarted = !liveView.animationStarted
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }

    }

}
