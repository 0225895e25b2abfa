/*
 * A flippable card container that holds a front and a back child and turns between them with a 3D
 * rotation around the vertical axis. FlipAnimation does the turn: on each frame it sets a camera
 * rotation and depth, and at the halfway point it swaps which child is visible. FlipLayout listens
 * to that same animation and, when it ends, toggles mFlipped and reports the side now showing
 * through the view-event callback. The children are captured in onFinishInflate, so they must be
 * declared in the layout before any flip runs.
 */
package io.belvinor.android.box.ui.birth.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import app.compose.image.ViewEventCallBack;

public class FlipLayout extends FrameLayout implements Animation.AnimationListener {

    /**
     * mFlipped changes only at the end of a run and sets the rotation direction of the next run;
     * mFrontVisible changes at each halfway swap and starts false, so the first swap hides the
     * front and shows the back.
     */
    public boolean mFlipped;
    public boolean mFrontVisible;
    public View mFrontView;
    public View mBackView;
    /**
     * A single static interpolator is shared by every instance; it slows the turn as it nears its
     * end.
     */
    public final static DecelerateInterpolator flipInterpolator = new DecelerateInterpolator();
    public FlipAnimation mAnimation;


    public FlipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAnimation(false);

        // The animation is built once per layout and reused for every flip, with this layout as
        // its listener.
        mAnimation = new FlipAnimation();
        mAnimation.setAnimationListener(this);
        mAnimation.setInterpolator(flipInterpolator);
        mAnimation.setDuration(300);
    }

    public View getmBackView(){
        return mBackView;
    }

    public View getmFrontView(){
        return mFrontView;
    }

    public void setmBackView(View view){
        mBackView = view;
    }

    public void setmFrontView(View view){
         mFrontView = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The flag is toggled before the callback runs, so the callback sees the side that has
        // just finished turning in.
        mFlipped = !mFlipped;
        if(getViewEventCallBack() != null){
            if(mFlipped){
                getViewEventCallBack().onBackShown();
            }else {
                getViewEventCallBack().onFrontShown();
            }
        }
        setAnimation(false);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        setAnimation(true);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        final int childCount = getChildCount();
        // More than two children throws; with fewer, getChildAt returns null for the missing slot,
        // and applyTransformation then skips the visibility swap.
        if (childCount > 2)
            throw new IllegalStateException("FlipLayout can host only two direct children");

        setmFrontView(getChildAt(0));
        setmBackView(getChildAt(1));
    }

    public void setAnimation(boolean state) {
    }

    public ViewEventCallBack getViewEventCallBack(){
        return null;
    }

    public void setViewEventCallBack(ViewEventCallBack viewEventCallBack){

    }

    public final class FlipAnimation extends Animation {
        public Camera mCamera;
        public float mCenterX;
        public float mCenterY;
        public boolean mTurnIn;

        public FlipAnimation() {
            // Keeping the final transformation holds the view at its end angle instead of snapping
            // back after the run.
            setFillAfter(true);
        }

        @Override
        public final void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            mCamera = new Camera();
            // initialize runs before each run's first frame, so resetting mTurnIn here allows
            // exactly one swap per run.
            mTurnIn = false;
            // Integer division happens before the float widening, e.g. a width of 301 gives a
            // center of 150, not 150.5.
            mCenterX = width / 2;
            mCenterY = height / 2;
        }

        @Override
        public final void applyTransformation(float interpolatedTime, Transformation t) {
            final double pi = Math.PI;
            final double radian = pi * interpolatedTime;
            // This works out to -180 × interpolatedTime, e.g. 0.25 gives -45 degrees.
            final float degree = (float) (-180.0 * radian / pi);

            float rotateYAngle = degree;
            if (mFlipped)
                rotateYAngle = -rotateYAngle;

            // In the second half the angle is shifted by 180 so the incoming side faces the
            // viewer; unflipped at 0.75 gives -135 - 180 = -315, which looks the same as +45 and
            // reaches -360 (face-on) at 1.0.
            if (interpolatedTime >= 0.5f) {
                if (mFlipped)
                    rotateYAngle += 180f;
                else
                    rotateYAngle -= 180f;

                // Swap the visible child once, at the halfway point of the flip
                if (!mTurnIn) {
                    if(getmFrontView() != null && getmBackView() != null){
                        if (mFrontVisible) {
                            getmFrontView().setVisibility(View.VISIBLE);
                            getmBackView().setVisibility(View.GONE);
                        } else {
                            getmFrontView().setVisibility(View.GONE);
                            getmBackView().setVisibility(View.VISIBLE);
                        }
                        mFrontVisible = !mFrontVisible;
                    }
                    mTurnIn = true;
                }
            }

            final Matrix matrix = t.getMatrix();

            mCamera.save();

            // The depth push follows sin(π·t): it is 0 at the start and end and peaks at 150
            // halfway, which shrinks the card mid-turn.
            mCamera.translate(0.0f, 0.0f, (float) (150.0 * Math.sin(radian)));
            mCamera.rotateX(0);
            mCamera.rotateY(rotateYAngle);
            mCamera.rotateZ(0);
            mCamera.getMatrix(matrix);
            mCamera.restore();

            // Pre- and post-translating by the center makes the rotation pivot around the view's
            // middle rather than its top-left corner.
            matrix.preTranslate(-mCenterX, -mCenterY);
            matrix.postTranslate(mCenterX, mCenterY);
        }
    }
}
