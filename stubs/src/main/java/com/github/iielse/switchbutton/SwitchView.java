/*
 * Stand-in for the iielse "switchbutton" library's SwitchView (com.github.iielse:switchbutton, served only
 * by JitPack, which is not reachable here). Written from the project's own calls:
 *  - SwitchView(context) / SwitchView(context, attrs), also inflated from layouts;
 *  - isOpened() / setOpened(boolean), and toggleSwitch(boolean) which the decompiled code calls as b(boolean);
 *  - setOnStateChangedListener(OnStateChangedListener) with toggleToOn / toggleToOff: a tap asks the listener,
 *    and the listener decides the new state (the project's listeners call setOpened themselves); with no
 *    listener a tap flips the switch;
 *  - the public fields the decompiled code reads and writes: B and C (background colours of the "on" track,
 *    start and end), D, E, F (toggle height, width and margin, in px), J (the opened flag);
 *  - b_2: the decompiler's name for OnStateChangedListener, its a = toggleToOn and b = toggleToOff; kept as a
 *    sub-interface so the files that implement it under that name still plug into setOnStateChangedListener.
 */
package com.github.iielse.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    /** The decompiler's name for {@link OnStateChangedListener}: a = toggleToOn, b = toggleToOff. */
    public interface b_2 extends OnStateChangedListener {
        void a(SwitchView view);

        void b(SwitchView view);

        @Override
        default void toggleToOn(SwitchView view) {
            a(view);
        }

        @Override
        default void toggleToOff(SwitchView view) {
            b(view);
        }
    }

    /** Start colour of the "on" track. */
    public int B = 0xFF4CD864;
    /** End colour of the "on" track. */
    public int C = 0xFF4CD864;
    /** Toggle (knob) height in px. */
    public int D;
    /** Toggle (knob) width in px. */
    public int E;
    /** Margin between knob and track in px. */
    public int F;
    /** Whether the switch is on. */
    public boolean J;

    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        D = Math.round(24 * density);
        E = Math.round(24 * density);
        F = Math.round(2 * density);
        setClickable(true);
        setOnClickListener(v -> {
            if (listener == null) {
                toggleSwitch(!J);
            } else if (J) {
                listener.toggleToOff(this);
            } else {
                listener.toggleToOn(this);
            }
        });
    }

    public boolean isOpened() {
        return J;
    }

    public void setOpened(boolean opened) {
        J = opened;
        invalidate();
    }

    public void toggleSwitch(boolean opened) {
        setOpened(opened);
    }

    /** The decompiler's name for {@link #toggleSwitch(boolean)}. */
    public void b(boolean opened) {
        toggleSwitch(opened);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = D + 2 * F;
        int w = Math.round(E * 1.8f) + 2 * F;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        rect.set(0, 0, w, h);
        if (J) {
            paint.setShader(new LinearGradient(0, 0, w, 0, B, C, Shader.TileMode.CLAMP));
        } else {
            paint.setShader(null);
            paint.setColor(0xFFE3E3E3);
        }
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setShader(null);
        paint.setColor(Color.WHITE);
        float knob = h - 2f * F;
        float left = J ? w - F - knob : F;
        rect.set(left, F, left + knob, F + knob);
        canvas.drawOval(rect, paint);
    }
}
