/*
 * Stand-in for com.iwdael.loading.LoadingView (a loading-indicator view library not served by
 * any registry this project reaches). Written from the app's calls: the view constructors,
 * setIndicatorColor(int), setIndicator(String) and b() (starts the animation). It draws the one
 * indicator the app asks for, "BallPulseIndicator": three dots pulsing one after another.
 */
package com.iwdael.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class LoadingView extends View {
    private static final int DOTS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicator = "BallPulseIndicator";
    private float phase;
    private ValueAnimator animator;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setIndicator(String name) {
        indicator = name;
        invalidate();
    }

    public String getIndicator() {
        return indicator;
    }

    /** Starts (or keeps) the pulse animation. */
    public void b() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(750);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        b();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (getResources().getDisplayMetrics().density * 30);
        setMeasuredDimension(resolveSize(size * 2, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float space = 4 * getResources().getDisplayMetrics().density;
        float radius = Math.min((w - space * 2) / 6f, h / 2f);
        if (radius <= 0) {
            return;
        }
        float cx0 = getPaddingLeft() + w / 2f - radius * 2 - space;
        float cy = getPaddingTop() + h / 2f;
        for (int i = 0; i < DOTS; i++) {
            // Each dot lags the previous one by a third of the cycle; scale runs 1 -> 0.3 -> 1.
            float t = (phase + 1f - i / (float) DOTS) % 1f;
            float scale = 1f - 0.7f * (t < 0.5f ? t * 2f : (1f - t) * 2f);
            canvas.drawCircle(cx0 + i * (radius * 2 + space), cy, radius * scale, paint);
        }
    }
}
