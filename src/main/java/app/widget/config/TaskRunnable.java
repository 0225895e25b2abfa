/*
 * A Runnable with three bodies chosen by id. Ids 0 and 1 set a preview image's vertical margin to
 * another view's height minus 10 dp, one for a widget settings screen and one for a non-VIP
 * screen. getHeight is 0 before layout, so these give a useful value only once the views have been
 * measured. Any other id logs a JSON message from the web layer, parses it into a HybridAction and
 * passes it to the handler registered for its type.
 */
package app.widget.config;

import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import bridge.BridgeHandler;

import kotlin.jvm.internal.Intrinsics;

import app.databinding.SettingsScrollBinding;
import app.databinding.WithoutVipBinding;

import io.belvinor.android.webview.hybrid.method.HybridAction;

import app.pageaction.WithoutVipFragment;

import app.ui.ViewExtensions;

import app.ui3.DimensionKt;

import app.json.JsonHelper;
import engine.WebEngine;

// Runnable whose body is chosen by id
public final class TaskRunnable implements Runnable {
    /**
     * 0 and 1 select the two margin branches; every other value selects the bridge-message branch.
     */
    public final int id;
    public final Object first;
    public final Object second;

    @Override
    public final void run() {
        int id = this.id;
        if (id == 0) {
            SettingsScrollBinding previewBinding = (SettingsScrollBinding) this.first;
            Fragment settingFragment = (WidgetSettingFragment) this.second;
            int defaultPosition = WidgetSettingFragment.DEFAULT_POSITION;
            Intrinsics.checkNotNullParameter(previewBinding, "$this_renderWidgetPreview");
            Intrinsics.checkNotNullParameter(settingFragment, "this$0");
            ImageView ivWidgetPreview2x2 = previewBinding.imageSecond;
            Intrinsics.checkNotNullExpressionValue(ivWidgetPreview2x2, "ivWidgetPreview2x2");
            // Example: if imageThird is 300 px tall and 10 dp converts to 30 px, the margin passed
            // is 270 px.
            int height = previewBinding.imageThird.getHeight();
            FragmentActivity requireActivity = settingFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            ViewExtensions.setVerticalMargin(ivWidgetPreview2x2, null, height - DimensionKt.dipToPixels(10, requireActivity));
        } else if (id == 1) {
            WithoutVipBinding vipBinding = (WithoutVipBinding) this.first;
            Fragment vipFragment = (WithoutVipFragment) this.second;
            Intrinsics.checkNotNullParameter(vipBinding, "$this_initView");
            Intrinsics.checkNotNullParameter(vipFragment, "this$0");
            ImageView ivWidgetPreview2x22 = vipBinding.imagePreview;
            Intrinsics.checkNotNullExpressionValue(ivWidgetPreview2x22, "ivWidgetPreview2x2");
            // Same calculation, based on the container's height.
            int height2 = vipBinding.container.getHeight();
            FragmentActivity requireActivity2 = vipFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
            ViewExtensions.setVerticalMargin(ivWidgetPreview2x22, null, height2 - DimensionKt.dipToPixels(10, requireActivity2));
        } else {
            String jsonStr = (String) this.first;
            WebEngine webBridge = (WebEngine) this.second;
            Intrinsics.checkNotNullParameter(jsonStr, "$jsonStr");
            Intrinsics.checkNotNullParameter(webBridge, "this$0");
            Log.i("IfWeb", jsonStr);
            Object result;
            // Malformed JSON is caught and wrapped as a failure instead of being thrown, so a bad
            // message from the page is dropped.
            try {
                result = (HybridAction) JsonHelper.INSTANCE.getGson().fromJson(jsonStr, HybridAction.class);
            } catch (Throwable th) {
                result = kotlin.ResultKt.createFailure(th);
            }
            // A result that is a kotlin.Result.Failure is treated as no action.
            HybridAction action = (HybridAction) (!(result instanceof kotlin.Result.Failure) ? result : null);
            if (action != null) {
                // Handlers are looked up by the action's type; a type with no registered handler
                // is ignored and no error is sent back.
                BridgeHandler actionHandler = webBridge.getHandlers().get(action.getType());
                if (actionHandler != null) {
                    actionHandler.handle(action);
                }
            }
        }
    }

    /**
     * Takes the branch id and the two objects that branch casts and uses.
     */
    public TaskRunnable(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }
}
