/*
 * Builds a panel that estimates how much of a life has passed from a stored birth date and a
 * chosen age of death, and turns the remainder into a clock-face time and counts of meals,
 * weekends and holidays. The constructor inflates the layout, looks up each required child into
 * one binding, tints and wires the buttons, then snaps the views to their start positions. The
 * ticker calls updateDeathView, which reads birthDate, userDeadAge and hasUserDeathData and writes
 * totalDays and remainDays. userCurrentAge supplies the fractional current age used both by the
 * love estimate and by the age picker.
 */
package io.belvinor.android.box.ui.birth.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.clock.ClockTicker
import com.box.picai.R
import app.widget10.BirthDateUtils
import app.widget10.SettingsStore
import app.widget10.setOnSingleClickListener
import app.databinding.ButtonPanelBinding
import app.databinding.DeathClockBinding
import app.databinding.ItemsBinding
import io.belvinor.android.box.ui.birth.clock.DeathClock
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.picker.DeathViewResetListener
import app.ui.picker.PickerResultListener
import stats.LifeEstimates
import app.ui3.dipToFloat

class DeathView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    val binding: ButtonPanelBinding

    /**
     * When true, updateDeathView dereferences birthDate with !!, so a non-null birthDate must be
     * set before this flag is.
     */
    var hasUserDeathData = false

    var birthDate: Date? = null

    private val tickMillis = 1000L

    /**
     * Written by updateDeathView: days between the birth date and the same date userDeadAge years
     * later, e.g. about 29,220 for an age of 80.
     */
    var totalDays: Long = 0

    var remainDays: Long = 0

    var animated = false

    var slideDistance = 0f

    /** Length of the reveal after an age is picked, the same 1000 ms as LiveView's animations. */
    val animDuration: Long = 1000L

    /**
     * Read from settings once at construction, with 0 as the default; later changes to the stored
     * value are not picked up here.
     */
    var userDeadAge: Int = SettingsStore.get(0, "key_user_dead_age")

    var onRefuse: (() -> Unit)? = null
    var onLiveButton: (() -> Unit)? = null

    /**
     * Each tick re-runs updateDeathView; the interval is set to 60000 right after construction.
     */
    val deathTimer = ClockTicker { updateDeathView() }.apply {
        interval = 60000
    }

    init {
        // Every view of the layout is required.
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        val root = LayoutInflater.from(context).inflate(R.layout.layout_death_view, this, false)
        addView(root)
        val chooseDateButton = ViewBindings.findChildViewById<Button>(root, R.id.chooseDateButton)
            ?: throw missingView(root, R.id.chooseDateButton)
        val bottomViewContainer = ViewBindings.findChildViewById<LinearLayout>(root, R.id.death_bottomViewContainer)
            ?: throw missingView(root, R.id.death_bottomViewContainer)
        val deathContainer = ViewBindings.findChildViewById<LinearLayout>(root, R.id.death_containerView)
            ?: throw missingView(root, R.id.death_containerView)
        val contentItems = ViewBindings.findChildViewById<View>(root, R.id.death_content_items)
            ?: throw missingView(root, R.id.death_content_items)
        val itemLove = ViewBindings.findChildViewById<TextView>(contentItems, R.id.itemLove)
            ?: throw missingView(contentItems, R.id.itemLove)
        val itemRice = ViewBindings.findChildViewById<TextView>(contentItems, R.id.itemRice)
            ?: throw missingView(contentItems, R.id.itemRice)
        val itemSlep = ViewBindings.findChildViewById<TextView>(contentItems, R.id.itemSlep)
            ?: throw missingView(contentItems, R.id.itemSlep)
        val itemWeekly = ViewBindings.findChildViewById<TextView>(contentItems, R.id.itemWeekly)
            ?: throw missingView(contentItems, R.id.itemWeekly)
        // The title is only checked for presence; ItemsBinding does not receive it.
        ViewBindings.findChildViewById<TextView>(contentItems, R.id.itemsTitle)
            ?: throw missingView(contentItems, R.id.itemsTitle)
        val itemsBinding = ItemsBinding(contentItems as LinearLayout, itemLove, itemRice, itemSlep, itemWeekly)
        val detailView = ViewBindings.findChildViewById<TextView>(root, R.id.death_detail_view)
            ?: throw missingView(root, R.id.death_detail_view)
        val glassView = ViewBindings.findChildViewById<View>(root, R.id.death_glass)
            ?: throw missingView(root, R.id.death_glass)
        // The glass child must be a DeathClock, and the same instance fills both slots of
        // DeathClockBinding.
        val clock = glassView as DeathClock
        val glassBinding = DeathClockBinding(clock, clock)
        val endTextView = ViewBindings.findChildViewById<TextView>(root, R.id.endTextView)
            ?: throw missingView(root, R.id.endTextView)
        val liveButton = ViewBindings.findChildViewById<Button>(root, R.id.live_button)
            ?: throw missingView(root, R.id.live_button)
        val refusedButton = ViewBindings.findChildViewById<Button>(root, R.id.refusedButton)
            ?: throw missingView(root, R.id.refusedButton)
        val selAgeButton = ViewBindings.findChildViewById<Button>(root, R.id.sel_age_button)
            ?: throw missingView(root, R.id.sel_age_button)
        binding = ButtonPanelBinding(
            root as FrameLayout,
            chooseDateButton,
            bottomViewContainer,
            deathContainer,
            itemsBinding,
            detailView,
            glassBinding,
            endTextView,
            liveButton,
            refusedButton,
            selAgeButton
        )
        slideDistance = 40.dipToFloat(context)
        binding.refusedButton.setBackgroundTintList(
            ColorStateList.valueOf(
                context.getColor(
                    R.color.black
                )
            )
        )
        binding.selSecButton.setBackgroundTintList(
            ColorStateList.valueOf(
                context.getColor(
                    R.color.black
                )
            )
        )
        binding.liveButton.setBackgroundTintList(
            ColorStateList.valueOf(
                context.getColor(
                    R.color.black
                )
            )
        )
        binding.chooseDateButton.setBackgroundTintList(
            ColorStateList.valueOf(
                context.getColor(
                    R.color.black
                )
            )
        )

        binding.refusedButton.setOnSingleClickListener {
            onRefuse?.invoke()
        }
        binding.chooseDateButton.setOnSingleClickListener {
            showAgePicker(false)
        }
        binding.selSecButton.setOnSingleClickListener {
            showAgePicker(true)
        }
        binding.liveButton.setOnSingleClickListener {
            onLiveButton?.invoke()
        }
        // animated starts false, so this block runs on every construction: it zeroes the clock,
        // stops any running ticker, and sets which buttons show.
        if (!animated) {
            animated = true
            binding.itemDetail.deathClock.setProgress(0, 0, 0)
            if (deathTimer.running) {
                deathTimer.running = false
                deathTimer.timer?.cancel()
                deathTimer.timer = null
            }
            binding.liveButton.setVisibility(INVISIBLE)
            binding.chooseDateButton.setVisibility(INVISIBLE)
            binding.refusedButton.setVisibility(VISIBLE)
            val animationSetIn = AnimatorSet()

            val contentOut = ObjectAnimator.ofFloat(binding.itemDetail, "translationY", 0f, slideDistance)
            binding.containerView.setVisibility(VISIBLE)
            binding.bottomViewContainer.setVisibility(VISIBLE)
            val titleOut = ObjectAnimator.ofFloat(binding.bottomViewContainer, "translationY", 0f, -slideDistance)

            val textCurrentOut = ObjectAnimator.ofFloat(binding.containerView, "alpha", 0f, 1f)
            val textHistoryOut = ObjectAnimator.ofFloat(binding.content, "alpha", 1f, 0f)
            animationSetIn.play(contentOut).with(titleOut)
                .with(textCurrentOut)
                .with(textHistoryOut)
            // A zero duration makes the set jump straight to its end values: itemDetail moved down
            // and bottomViewContainer moved up by slideDistance, containerView fully opaque and
            // content fully transparent.
            animationSetIn.setDuration(0L)
            animationSetIn.start()
            animationSetIn.addListener(DeathViewResetListener(this))
        }
    }

    /**
     * Whole completed years plus a fraction of the current year, counted from birthDate or, when
     * it is null, from now, which yields about 0.
     */
    private val userCurrentAge: Double
        get() {
            val birthDate = Calendar.getInstance()
            birthDate.setTime(this.birthDate ?: Date())
            val nowTime = Calendar.getInstance()
            //计算虚岁，从出生日开始循环+1岁，直到大于过去日期，+1以去除大于当前日期的虚岁
            val user_age_now = -1
            val cDtest = birthDate.clone() as Calendar?
            var user_age: Double = user_age_now.toDouble()
            // Counts anniversaries not after now, starting from -1; born 1990-06-01 and checked on
            // 2024-03-01, the 34 dates from 1990 to 2023 leave 33.
            while (!(cDtest!!.after(nowTime))) {
                cDtest.add(Calendar.YEAR, 1)
                user_age++
            }
            val year = nowTime.get(Calendar.YEAR)
            // Moves the birth date into the current year so the helper measures against this
            // year's anniversary.
            birthDate.set(Calendar.YEAR, year)
            val next_remainM: Double = BirthDateUtils.birthDateRemainSeconds(birthDate.time)
            val next_total: Double = 365 * 24 * 3600.toDouble()
            // A positive value adds the part of a 365-day year already used; otherwise its
            // magnitude is added. A quarter year, 7,884,000 of 31,536,000 seconds, remaining adds
            // 0.75.
            if (next_remainM > 0) {
                //距离下一个周年日，减去已经经历的，即还剩多少，
                user_age += (next_total - next_remainM) / next_total
            } else {
                //距离下一个周年日，取负数的绝对值，即已多少，
                val remainB = Math.abs(next_remainM)
                user_age += remainB / next_total
            }
            return user_age
        }

    @Synchronized
    fun updateDeathView() {
        // Returns silently when the view has no lifecycle owner, such as before it is attached, so
        // no tick updates the UI then.
        val scope = findViewTreeLifecycleOwner()?.lifecycleScope ?: return
        scope.launch(Dispatchers.Main) {
            if (hasUserDeathData) {
                val birthdayCalendar = Calendar.getInstance()
                birthdayCalendar.setTime(birthDate!!)
                val deathDayCalendar = Calendar.getInstance()
                deathDayCalendar.setTime(birthDate!!)
                val year = deathDayCalendar[Calendar.YEAR]
                // The death date is the birth date moved forward by userDeadAge years, keeping
                // month and day.
                deathDayCalendar[Calendar.YEAR] = year + userDeadAge
                totalDays = abs(
                    (birthdayCalendar.getTime().getTime() - deathDayCalendar.getTime()
                        .getTime()) / (24 * 3600 * 1000)
                )
                // absoluteValue drops the sign, so the else branch is taken when the count is
                // zero.
                remainDays = BirthDateUtils.daysUntil(deathDayCalendar.getTime()).absoluteValue
                binding.itemDetail.deathClock.setProgress(totalDays - remainDays, totalDays, userDeadAge)
                if (remainDays > 0) {
                    //安全地将 Long 转换成 Float
                    val percent = (totalDays - remainDays).toFloat() / totalDays
                    // Maps the used fraction onto a 1440-minute day, e.g. 0.5 gives 720 minutes,
                    // shown as 12:00.
                    val totalMinutes = (percent * 360 * 2 * 2).toInt()
                    val dhour = totalMinutes / 60
                    val dmin = totalMinutes % 60
                    val timeString = String.format("这是你一生中的%d点%02d分", dhour, dmin)
                    val tempDate = deathDayCalendar.getTime()
                    //剩余年数
                    val deathYearCalendar = Calendar.getInstance()
                    deathYearCalendar.setTime(tempDate)
                    val nowYearCalendar = Calendar.getInstance()
                    nowYearCalendar.setTime(Date())
                    // Calendar-year difference only, ignoring months; it is doubled below for the
                    // holiday count.
                    val remainYear = deathYearCalendar[Calendar.YEAR] - nowYearCalendar[Calendar.YEAR]
                    //剩余星期数
                    val remainWeek = remainDays / 7
                    //剩余饭
                    val remainFood = remainDays * 3
                    // e.g. 3650 remaining days give 10950 meals, 521 weekends and about 20
                    // holidays over 10 years.
                    val weekend = remainYear * 2
                    binding.subtitleText.setText(timeString)
                    binding.panelHeader.itemRice.setText(String.format("吃%d顿饭", remainFood))
                    // The fractional age from userCurrentAge goes with userDeadAge into the love
                    // estimate.
                    val survivor = userCurrentAge
                    val remainWife = LifeEstimates.loveCount(survivor, userDeadAge)
                    binding.panelHeader.itemLove.setText(String.format("爱上%d个人", remainWife))
                    binding.panelHeader.itemWeekly.setText(String.format("度过%d次周末", remainWeek))
                    //长假
                    binding.panelHeader.itemSlep.setText(String.format("享受%d个长假", weekend))
                } else {
                    binding.subtitleText.setText("你死了")
                    binding.panelHeader.itemSlep.setText("...")
                    binding.panelHeader.itemRice.setText("...")
                    binding.panelHeader.itemLove.setText("...")
                    binding.panelHeader.itemWeekly.setText("...")
                }
            } else {
                // Without death data no numbers are filled; only cancelButton is revealed.
                binding.cancelButton.setVisibility(VISIBLE)
            }
        }
    }

    /**
     * chooseDateButton opens the picker with false and selSecButton with true; the listener
     * receives this view and the flag.
     */
    private fun showAgePicker(cancelable: Boolean) {
        val dialog = NumberPickerDialog(
            context,
            R.style.MaterialCalendarTheme,
            PickerResultListener(
                this,
                cancelable
            ),
            (userCurrentAge + 1.0).toInt(),
            122
        )
        dialog.setTitle("选择死亡年龄")
        dialog.show()
    }

    // No-op.
    fun setDeathViewFirstLoad(firstLoad: Boolean) {}
}
