/*
 * A dialog that lets the user pick a whole number from a range, used here to set an age value for
 * the birth/death screen. The NumberPicker reports each change into selectNum. When the user
 * confirms, the callback is treated as a PickerResultListener, and the chosen value is saved to
 * settings, pushed to the "birth" home widgets, and applied to the linked DeathView. That view's
 * ticker is then started and its one-time reveal animation is run. Cancel only dismisses the
 * dialog.
 */
package io.belvinor.android.box.ui.birth.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import com.box.picai.R;

import app.clock.TickTimer;
import app.clock.ClockTicker;

import app.ui.picker.DeathViewAnimationEndListener;

import app.ui.picker.PickerResultListener;


import app.widget6.BoxWidgetManager;

import app.widget6.BaseBoxWidget;

import app.widget10.SettingsStore;

public class NumberPickerDialog extends AlertDialog implements DialogInterface.OnClickListener, NumberPicker.OnValueChangeListener {

    private String title = "";
    private NumberPicker numberPicker;

    /**
     * selectNum holds the last value reported by the picker and is the value saved on confirm.
     */
    private int selectNum;
    private final SelectCallBack mCallBack;

    public interface SelectCallBack {
    }

    public NumberPickerDialog(Context context, int theme, SelectCallBack callBack, int minValue, int maxValue) {
        super(context, theme);
        this.mCallBack = callBack;
        selectNum = minValue;
        Context themeContext = getContext();
        setButton(BUTTON_POSITIVE, "确定", this);
        setIcon(0);
        LayoutInflater inflater = (LayoutInflater) themeContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_number_picker, null);
        setView(view);
        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", this);
        numberPicker = view.findViewById(R.id.numberPicker);
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPicker.setMinValue(minValue);
        numberPicker.setMaxValue(maxValue);
        // Both the field and the picker start at the maximum, so confirming without scrolling
        // saves maxValue.
        selectNum = maxValue;
        numberPicker.setValue(maxValue);
        numberPicker.setOnValueChangedListener(this);

    }

    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {


    }

    public void updateDate(int year, int monthOfYear, int dayOfMonth) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case BUTTON_NEGATIVE:
                dismiss();
                break;
            case BUTTON_POSITIVE:
                if (mCallBack != null) {
                    // The callback must be a PickerResultListener or this cast throws
                    // ClassCastException; a null callback skips all confirm handling.
                    PickerResultListener listener = (PickerResultListener) mCallBack;
                    DeathView deathView = listener.deathView;
                    // The listener's flag (true from the age button, false from the date button)
                    // decides whether the reveal below is animated.
                    boolean animated = listener.cancelable;
                    // This throws a NullPointerException if the listener carries no DeathView,
                    // before anything is saved.
                    Intrinsics.checkNotNullParameter(deathView, "this$0");
                    // The flag and the age are saved together, so later reads can tell a chosen
                    // age from a default.
                    SettingsStore.put("key_user_select_dead_age", Boolean.TRUE);
                    SettingsStore.put("key_user_dead_age", selectNum);

                    // Update every active "birth" widget with the new age
                    Iterable iterable = BoxWidgetManager.widgets.values();
                    Intrinsics.checkNotNullExpressionValue(iterable, "widgets.values");
                    for (BaseBoxWidget widget : (Iterable<BaseBoxWidget>) iterable) {
                        // Only widgets whose type string is exactly "birth" are asked to update;
                        // updateWidgets below is then called once for all of them.
                        if (Intrinsics.areEqual(widget.getWidgetType(), "birth")) {
                            widget.requestUpdate();
                        }
                    }
                    Context context = deathView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    BoxWidgetManager.updateWidgets(context);

                    deathView.setHasUserDeathData(true);
                    deathView.setUserDeadAge(selectNum);
                    deathView.updateDeathView();

                    ClockTicker ticker = deathView.getDeathTimer();
                    // The ticker is started only if it is not already running, so repeated
                    // confirms do not stack timers; its interval is used as both numeric arguments
                    // of the new TickTimer.
                    if (!ticker.getRunning()) {
                        ticker.setRunning(true);
                        long tickMillis = ticker.getInterval();
                        TickTimer timer = new TickTimer(ticker, tickMillis, tickMillis);
                        ticker.setTimer(timer);
                        timer.start();
                    }

                    // The animated flag makes the reveal happen only on the first confirm; later
                    // confirms only refresh the data and the ticker.
                    if (!deathView.getAnimated()) {
                        deathView.setAnimated(true);
                        deathView.getBinding().refusedButton.setVisibility(View.INVISIBLE);
                        deathView.getBinding().selSecButton.setVisibility(View.INVISIBLE);
                        // The detail panel rises from slideDistance to 0 while the bottom
                        // container drops from -slideDistance to 0, and content fades out as
                        // containerView fades in, all in one AnimatorSet.
                        ObjectAnimator contentAnimator = ObjectAnimator.ofFloat(deathView.getBinding().itemDetail.getRoot(), "translationY",
                                new float[]{deathView.getSlideDistance(), 0.0F});
                        deathView.getBinding().bottomViewContainer.setVisibility(View.VISIBLE);
                        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(deathView.getBinding().bottomViewContainer, "translationY",
                                new float[]{-deathView.getSlideDistance(), 0.0F});
                        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(deathView.getBinding().content, "alpha",
                                new float[]{1.0F, 0.0F});
                        deathView.getBinding().containerView.setVisibility(View.VISIBLE);
                        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(deathView.getBinding().containerView, "alpha",
                                new float[]{0.0F, 1.0F});
                        AnimatorSet set = new AnimatorSet();
                        set.play(contentAnimator).with(topAnimator).with(fadeOutAnimator).with(fadeInAnimator);
                        // When the listener's flag is false the set runs with a zero duration, so
                        // the views take their final positions and alpha without visible motion.
                        set.setDuration(animated ? deathView.getAnimDuration() : 0L);
                        set.start();
                        set.addListener(new DeathViewAnimationEndListener(deathView));
                    }
                }
                break;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    public Bundle onSaveInstanceState() {
        return super.onSaveInstanceState();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The title must be non-null, since toString is called on it; the text is also kept in the
        // title field.
        this.title = title.toString();
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // Only the new value is kept; oldVal is not used.
        selectNum = newVal;
    }
}
