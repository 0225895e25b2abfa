/*
 * Stand-in for com.github.iielse.switchbutton.SwitchView (an on/off switch view library not
 * served by any registry this project reaches). Written from the app's calls: the view
 * constructors, isOpened()/setOpened(boolean), setColor(on, onDark) and setOnStateChangedListener with
 * toggleToOn/toggleToOff. A tap asks the listener to switch; without a listener the view
 * switches itself. The listener decides, and sets the state with setOpened.
 */
package com.github.iielse.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private final OnStateChangedListener selfToggle = new OnStateChangedListener() {
        @Override
        public void toggleToOn(SwitchView view) {
            view.setOpened(true);
        }

        @Override
        public void toggleToOff(SwitchView view) {
            view.setOpened(false);
        }
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private int colorOn = Color.parseColor("#4ebb7f");
    private int colorOnDark = Color.parseColor("#3a8c5f");
    private OnStateChangedListener listener = selfToggle;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    /** A tap switches (through the listener) before a click listener the app sets sees it. */
    @Override
    public boolean performClick() {
        if (opened) {
            listener.toggleToOff(this);
        } else {
            listener.toggleToOn(this);
        }
        return super.performClick();
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    /** Track colour when on, and the darker shade used for its edge. */
    public void setColor(int colorOn, int colorOnDark) {
        this.colorOn = colorOn;
        this.colorOnDark = colorOnDark;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener != null ? listener : selfToggle;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec),
                resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        paint.setColor(opened ? colorOnDark : Color.parseColor("#d0d0d0"));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        float edge = Math.max(1f, h * 0.05f);
        paint.setColor(opened ? colorOn : Color.parseColor("#e3e3e3"));
        rect.set(edge, edge, w - edge, h - edge);
        canvas.drawRoundRect(rect, r - edge, r - edge, paint);
        paint.setColor(Color.WHITE);
        float cx = opened ? w - r : r;
        canvas.drawCircle(cx, r, r * 0.85f, paint);
    }
}
