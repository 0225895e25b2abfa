/*
 * Serves clicks for several screens from one listener class, where kind chooses how target is cast
 * and what runs. Kind 0 starts WeatherActivity from a debug fragment. Kinds 1 to 3 close the
 * owning fragment's activity. Any other kind starts trimming in a VideoTrimmerView. When
 * VideoUtils' getGifDir() equals getOUTPUT_TYPE(), the crop rectangle is turned into fractions and
 * counts and a GifFrameEncoder is started right away. Otherwise ExtractFramesSource runs on the io
 * scheduler, and its errors go to a SwitchConsumer on the main thread.
 */
package app.debug;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import app.pager.SwitchConsumer;
import app.pageaction.VipFragment;
import app.pageaction.WithoutVipFragment;
import app.trim.ExtractFramesSource;
import app.trim.GifFrameEncoder;
import app.trim.OnTrimVideoListener;
import app.trim.SelectionListSink;
import app.trim.TrimmerStateLambda;
import app.trim.VideoSource;
import app.trim.VideoUtils;
import app.util.BundleUtils;
import app.widget.config.SmallWidgetFragment;
import app.widget10.AppUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.internal.functions.Functions;

import kotlin.jvm.internal.Intrinsics;

import io.belvinor.android.box.ui.weather.WeatherActivity;
import io.belvinor.android.box.view.CutView;
import io.belvinor.android.box.view.videotrim.VideoTrimmerView;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;


public final class ClickActionListener implements View.OnClickListener {

    public final int kind;

    public final Object target;
    public @Override void onClick(View view) {
        switch (this.kind) {
        case 0:
            DebugFragment debugFragment = (DebugFragment) this.target;
            Intrinsics.checkNotNullParameter(debugFragment, "this$0");
            Context context = debugFragment.getRootContext();
            Intent intent = new Intent(context, WeatherActivity.class);
            // The intent goes through AppUtils.addNewTaskFlag with the context before
            // startActivity is called.
            AppUtils.addNewTaskFlag(context, intent);
            context.startActivity(intent);
            return;
        case 1:
            SmallWidgetFragment smallWidgetFragment = (SmallWidgetFragment) this.target;
            Intrinsics.checkNotNullParameter(smallWidgetFragment, "this$0");
            smallWidgetFragment.finishActivity();
            return;
        case 2:
            VipFragment vipFragment = (VipFragment) this.target;
            Intrinsics.checkNotNullParameter(vipFragment, "this$0");
            vipFragment.finishActivity();
            return;
        case 3:
            WithoutVipFragment withoutVipFragment = (WithoutVipFragment) this.target;
            Intrinsics.checkNotNullParameter(withoutVipFragment, "this$0");
            withoutVipFragment.finishActivity();
            return;
        default:
            VideoTrimmerView videoTrimmerView = (VideoTrimmerView) this.target;
            Intrinsics.checkNotNullParameter(videoTrimmerView, "this$0");
            VideoView videoView = videoTrimmerView.getVideoView();
            // A missing video view or listener only skips that step; trimming still goes on.
            if (videoView != null) {
                videoView.pause();
            }
            OnTrimVideoListener onTrimVideoListener = videoTrimmerView.getOnTrimVideoListener();
            if (onTrimVideoListener != null) {
                onTrimVideoListener.onStartTrim();
            }
            VideoUtils.INSTANCE.getClass();
            int i11 = 0;
            String str = null;
            if (Intrinsics.areEqual(VideoUtils.INSTANCE.getGifDir(), VideoUtils.INSTANCE.getOUTPUT_TYPE())) {
                Context context2 = videoTrimmerView.getContext();
                if (context2 != null) {
                    // With no crop view, the array is all zeros and width and height are 0. Each
                    // ratio is then 0f/0f = NaN, and the int casts make every count and offset 0.
                    float[] cutArr = videoTrimmerView.getCutView() == null ? null : videoTrimmerView.getCutView().getCutArr();
                    if (cutArr == null) {
                        cutArr = new float[]{0.0f, 0.0f, 0.0f, 0.0f};
                    }
                    float f5 = cutArr[0];
                    float f10 = cutArr[1];
                    float f11 = cutArr[2];
                    float f12 = cutArr[3];
                    CutView cutView = videoTrimmerView.getCutView();
                    int i12 = cutView == null ? 0 : cutView.getRectWidth();
                    CutView cutView2 = videoTrimmerView.getCutView();
                    if (cutView2 != null) {
                        i11 = cutView2.getRectHeight();
                    }
                    float f13 = i12;
                    // Left and right are divided by the crop rectangle's width, top and bottom by
                    // its height. For example, cutArr {100, 50, 300, 250} in a 400x500 rectangle
                    // gives fractions 0.25, 0.1, 0.75 and 0.5.
                    float f14 = f5 / f13;
                    float f15 = i11;
                    float f16 = f10 / f15;
                    float f17 = f11 / f13;
                    float f18 = f12 / f15;
                    // Horizontal values scale by getMinFrameCount and vertical values by
                    // getMaxFrameCount, and the casts truncate. With 1000 and 800 and the example
                    // above, i13 = 500, i14 = 320, i15 = 250 and i16 = 80.
                    int i13 = (int) ((f17 - f14) * videoTrimmerView.getMinFrameCount());
                    int i14 = (int) ((f18 - f16) * videoTrimmerView.getMaxFrameCount());
                    int i15 = (int) (videoTrimmerView.getMinFrameCount() * f14);
                    int i16 = (int) (videoTrimmerView.getMaxFrameCount() * f16);
                    // The state update is posted to the main thread before the source is opened
                    // and the bounds are checked.
                    BundleUtils.postToMain(new TrimmerStateLambda(videoTrimmerView));
                    Uri uri = videoTrimmerView.getVideoUri();
                    if (uri != null) {
                        str = uri.getPath();
                    }
                    // A missing URI or path becomes an empty string, so VideoSource is still
                    // constructed.
                    if (str == null) {
                        str = "";
                    }
                    VideoSource videoSource = new VideoSource(context2, str);
                    long j5 = videoTrimmerView.getStartPosition();
                    long j10 = videoTrimmerView.getEndPosition();
                    SelectionListSink selectionListSink = new SelectionListSink(videoTrimmerView);
                    // The start position is compared with getDurationUs(). Both checks throw from
                    // inside onClick, after onStartTrim has already run.
                    if (j5 > videoSource.getDurationUs()) {
                        throw new RuntimeException("开始时间不能大于视频时长");
                    }
                    // Equal positions also fail, for example start 1000 and end 1000.
                    if (j10 <= j5) {
                        throw new RuntimeException("开始时间大于结束时间");
                    }
                    // Note the argument order: the end position comes before the start.
                    new GifFrameEncoder(videoSource, j10, j5, i13, i14, i15, i16, selectionListSink).start();
                    return;
                }
                return;
            }
            Observable observableCreate = Observable.create((ObservableOnSubscribe) new ExtractFramesSource(videoTrimmerView, 0));
            SwitchConsumer switchConsumer = new SwitchConsumer(videoTrimmerView, 13);
            // Extraction runs on Schedulers.io() and observers are called on the main thread.
            // Emitted items are dropped by the empty consumer, so only errors reach
            // SwitchConsumer, which was built with code 13.
            observableCreate.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Functions.emptyConsumer(), switchConsumer);
        }
    }

    /**
     * kind must match the runtime class of target, or the cast in onClick throws
     * ClassCastException.
     */
    public ClickActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
