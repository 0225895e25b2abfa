/*
 * An androidx lifecycle Observer with two behaviours chosen by id. Id 0 handles a small widget
 * fragment's style list in the same way as the list observer for medium widgets: it wraps each
 * style as an unselected SelectorInfo, fills the adapter for the fragment's size, and switches
 * between list and empty views. Any other id checks a photo widget's image, audio, title and
 * subtitle, and shows a toast for the first one that is empty. When all four are set, it prepares
 * the audio and image in parallel, publishes them with the categories, and drives a loading dialog
 * around the upload.
 */
package app.widget.config;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.box.picai.R;

import app.dranolia.ErrorDialogConsumer;

import app.dranolia.VelroZaPublishRequest;
import app.dranolia.AudioTranscoder;
import app.dranolia.ImageUploadSource;

import app.velroza.VelroZaFragment;
import app.velroza.ContributeFailToast;
import app.velroza.ContributeSuccessCallback;

import app.base.BaseBindingFragment;

import app.debug.DialogDismissRunnable;

import kotlin.jvm.internal.Intrinsics;

import io.belvinor.android.box.data.VelroZaShareSuccessResponse;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import app.data.PhotoWidgetData;
import app.data.WidgetStyleData;

import app.databinding.CommonWidgetBinding;

import ui.selector.SelectorInfo;

import app.util.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// Observer whose body is chosen by id
public final class ObserverDispatcher implements Observer {
    /**
     * 0 selects the style-list branch; every other value selects the publish branch, where extra
     * must be the categories string.
     */
    public final int id;
    public final BaseBindingFragment fragment;
    /**
     * Either the CommonWidgetBinding (id 0) or the categories String (any other id).
     */
    public final Object extra;

    @Override
    public final void onChanged(Object obj) {
        int id = this.id;
        if (id == 0) {
            SmallWidgetFragment widgetFragment = (SmallWidgetFragment) this.fragment;
            CommonWidgetBinding binding = (CommonWidgetBinding) this.extra;
            List list = (List) obj;
            Intrinsics.checkNotNullParameter(widgetFragment, "this$0");
            Intrinsics.checkNotNullParameter(binding, "$this_apply");
            // Unknown or null sizes fall back to the small adapter, the same as small.
            String size = widgetFragment.getSize();
            if (Intrinsics.areEqual(size, "small")) {
                app.imagewidget.ExploreItemProvider smallAdapter = widgetFragment.getSmallAdapter();
                if (smallAdapter != null) {
                    Intrinsics.checkNotNullExpressionValue(list, "it");
                    ArrayList collection = new ArrayList<>(list.size());
                    for (WidgetStyleData style : (List<WidgetStyleData>) list) {
                        collection.add(new SelectorInfo(false, style));
                    }
                    smallAdapter.setList(collection);
                }
            } else if (Intrinsics.areEqual(size, "medium")) {
                app.imagewidget.WidgetAdapter mediumAdapter = widgetFragment.getMediumAdapter();
                if (mediumAdapter != null) {
                    Intrinsics.checkNotNullExpressionValue(list, "it");
                    ArrayList collection2 = new ArrayList<>(list.size());
                    for (WidgetStyleData style : (List<WidgetStyleData>) list) {
                        collection2.add(new SelectorInfo(false, style));
                    }
                    mediumAdapter.setList(collection2);
                }
            } else {
                app.imagewidget.ExploreItemProvider smallAdapter2 = widgetFragment.getSmallAdapter();
                if (smallAdapter2 != null) {
                    Intrinsics.checkNotNullExpressionValue(list, "it");
                    ArrayList collection3 = new ArrayList<>(list.size());
                    for (WidgetStyleData style : (List<WidgetStyleData>) list) {
                        collection3.add(new SelectorInfo(false, style));
                    }
                    smallAdapter2.setList(collection3);
                }
            }
            View tvConfirm = binding.tvConfirm;
            Intrinsics.checkNotNullExpressionValue(tvConfirm, "tvConfirm");
            Intrinsics.checkNotNullExpressionValue(list, "it");
            // 0 and 8 are VISIBLE and GONE: an empty list shows only the empty layout and hides
            // the confirm button and the list.
            tvConfirm.setVisibility(!list.isEmpty() ? 0 : 8);
            View layEmpty = binding.layEmpty;
            Intrinsics.checkNotNullExpressionValue(layEmpty, "layEmpty");
            layEmpty.setVisibility(list.isEmpty() ? 0 : 8);
            View recyclerView = binding.recyclerView;
            Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
            recyclerView.setVisibility(list.isEmpty() ? 8 : 0);
            return;
        } else {
            VelroZaFragment configFragment = (VelroZaFragment) this.fragment;
            String categories = (String) this.extra;
            PhotoWidgetData photoData = (PhotoWidgetData) obj;
            Intrinsics.checkNotNullParameter(configFragment, "this$0");
            Intrinsics.checkNotNullParameter(categories, "$categories");
            Context context = configFragment.getRootContext();
            // Only the first image path is published; with no images the path becomes empty, and
            // the first check below rejects it.
            String imagePath = CollectionsKt.firstOrNull(photoData.imagePaths);
            if (imagePath == null) {
                imagePath = "";
            }
            String audioPath = photoData.audioPath;
            String title = photoData.velroZaTitle;
            String subtitle = photoData.velroZaSubtitle;
            ContributeSuccessCallback successCallback = new ContributeSuccessCallback(configFragment);
            ContributeFailToast failedCallback = new ContributeFailToast(configFragment);
            Intrinsics.checkNotNullParameter(audioPath, "audioPath");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(subtitle, "subtitle");
            // The checks run in the order photo, audio, title, subtitle, so only the first missing
            // field is reported and nothing is uploaded; for example, with an image set but no
            // audio, only the audio tip appears.
            if (imagePath.length() == 0) {
                ToastUtils.showShort(context.getString(R.string.audio_photo_setting_tips_photo));
            } else if (audioPath.length() == 0) {
                ToastUtils.showShort(context.getString(R.string.audio_photo_setting_tips_audio));
            } else if (title.length() == 0) {
                ToastUtils.showShort(context.getString(R.string.audio_photo_setting_tips_title));
            } else if (subtitle.length() == 0) {
                ToastUtils.showShort(context.getString(R.string.audio_photo_setting_tips_subtitle));
            } else {
                // Each File is built from the same path that is also passed as its source.
                File audioOutputFile = new File(audioPath);
                File imageOutputFile = new File(imagePath);
                // The dialog is shown before the chain is built and is handed to both the error
                // consumer and the completion runnable below.
                AlertDialog alertDialog = DialogUtils.showLoadingDialog(context);
                AudioTranscoder audioTranscoder = new AudioTranscoder(context, audioPath, audioOutputFile);
                Observable audioSource = Observable.create(audioTranscoder);
                ImageUploadSource imageUploadSource = new ImageUploadSource(context, imagePath, imageOutputFile);
                // zip waits for one item from each source and pairs them, audio first and image
                // second; flatMap turns the pair into the publish request. The work runs on the io
                // scheduler and the callbacks on the main thread, where the dialog and toasts must
                // be touched.
                Observable publish = Observable.zip(audioSource, Observable.create(imageUploadSource), (a, b) -> new Pair<>(a, b))
                        .flatMap(new VelroZaPublishRequest(title, subtitle, categories)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                // Each publish response is passed to the success callback bound to the fragment.
                Observable withSuccess = publish.doOnNext(response -> successCallback.invoke((VelroZaShareSuccessResponse) response));
                ErrorDialogConsumer errorConsumer = new ErrorDialogConsumer(failedCallback, alertDialog, 3);
                Observable withError = withSuccess.doOnError(errorConsumer);
                DialogDismissRunnable dismissAction = new DialogDismissRunnable(alertDialog, 1);
                // On completion DialogDismissRunnable runs with the dialog; subscribing here
                // starts the whole chain.
                withError.doOnComplete(dismissAction).subscribe();
            }
            return;
        }
    }

    /**
     * The argument order is fragment, then extra, then id, unlike the other dispatch classes,
     * which take the id first.
     */
    public ObserverDispatcher(BaseBindingFragment fragment, Object extra, int id) {
        this.id = id;
        this.fragment = fragment;
        this.extra = extra;
    }
}
