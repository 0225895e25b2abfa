/*
 * Handles one value emitted by an Rx stream, with kind selecting one of six handlers and first and
 * second holding the values that handler captured. The handlers cover shared-album paging, login
 * results, audio success, publish failures, token refresh on 401 errors, and starting an OkHttp
 * call for an ApiRequest. Each branch casts first, second and the value to its own types, so the
 * kind given to the constructor must match the stream and captures the consumer was built with.
 */
package app.album;

import io.reactivex.ObservableEmitter;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import app.error.ResultException;
import app.net.CallResult;
import app.util.CheckBoxExt;
import auth2.LoginFragment;
import io.belvinor.android.box.data.ErrorResponse;
import io.belvinor.android.box.data.LoginResponse;
import io.belvinor.android.box.data.LynkcoLoginResponse;
import io.belvinor.android.box.data.SharedAlbumItemData;
import io.belvinor.android.box.data.SharedAlbumResponse;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import request2.ApiRequest;
import request2.ResponseCallback;

import java.util.List;

import okhttp3.Call;

/**
 * Shared consumer; {@code kind} selects which handling is applied.
 */
public final class ActionConsumer implements io.reactivex.functions.Consumer {
    /**
     * 0 to 4 pick their own branch; 5 and any other number run the request-start branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionConsumer(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                Object last = this.first;
                AlbumPhotoViewModel viewModel = (AlbumPhotoViewModel) this.second;
                SharedAlbumResponse response = (SharedAlbumResponse) value;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // A null first value means a fresh load, so the list is replaced; otherwise the
                // new page is appended to the current list.
                if (last == null) {
                    viewModel.getItems().setValue(response.getItems());
                } else {
                    // Appending changes the existing list in place without setValue, so this path
                    // does not notify LiveData observers, and a null current list drops the page.
                    List<SharedAlbumItemData> list = (List) viewModel.getItems().getValue();
                    if (list != null) {
                        list.addAll(response.getItems());
                    }
                }
                return;
            case 1:
                Function0 finished = (Function0) this.first;
                LoginFragment loginFragment = (LoginFragment) this.second;
                LoginResponse response2 = (LoginResponse) value;
                Intrinsics.checkNotNullParameter(finished, "$finished");
                Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                // finished runs before the success check, so it also runs when the response
                // reports failure.
                finished.invoke();
                if (response2.getSuccess()) {
                    loginFragment.handleLoginResponse(response2);
                }
                return;
            case 2:
                Function1 success = (Function1) this.first;
                String audioPath = (String) this.second;
                // The Boolean value is not read; any emission passes the captured audio path to
                // success.
                Boolean it2 = (Boolean) value;
                Intrinsics.checkNotNullParameter(success, "$success");
                Intrinsics.checkNotNullExpressionValue(audioPath, "audioPath");
                success.invoke(audioPath);
                return;
            case 3:
                Function1 onFail = (Function1) this.first;
                AppCompatDialog dialog = (AlertDialog) this.second;
                Throwable it = (Throwable) value;
                Intrinsics.checkNotNullParameter(onFail, "$onFail");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                String tips = null;
                // Errors whose message mentions the publish path get a server-provided toast; any
                // other error passes its message text on, which becomes the string "null" when the
                // message is null.
                if (it.getMessage() != null ? StringsKt.contains(it.getMessage(), "audio-photo/publish", false) : false) {
                    ResultException resultException = it instanceof ResultException ? (ResultException) it : null;
                    if (resultException != null) {
                        CallResult result = resultException.getResult();
                        byte[] body = result == null ? null : result.getBody();
                        if (body != null) {
                            ErrorResponse parseErrorResponse = CheckBoxExt.parseErrorResponse(body);
                            tips = parseErrorResponse == null ? null : parseErrorResponse.getToast();
                        }
                    }
                    // Falls back to a fixed message when the error is not a ResultException, has
                    // no body, or its body parses to no toast.
                    tips = tips == null ? "接口错误" : tips;
                } else {
                    tips = String.valueOf(it.getMessage());
                }
                onFail.invoke(tips);
                // The dialog is dismissed after onFail runs, on both paths.
                dialog.dismiss();
                return;
            case 4:
                Function1 refreshToken = (Function1) this.first;
                LynkcoLoginResponse currentLoginResponse = (LynkcoLoginResponse) this.second;
                Throwable it3 = (Throwable) value;
                Intrinsics.checkNotNullParameter(refreshToken, "$refreshToken");
                // Only a message containing 401 triggers a refresh with the captured login
                // response; for example, an error reading HTTP 401 calls refreshToken, while a
                // timeout message does not.
                if (it3.getMessage() != null ? StringsKt.contains(it3.getMessage(), "401", false) : false) {
                    refreshToken.invoke(currentLoginResponse);
                }
                it3.printStackTrace();
                it3.printStackTrace();
                return;
            case 5: default:
                ApiRequest request = (ApiRequest) this.first;
                ObservableEmitter emitter = (ObservableEmitter) this.second;
                Call call = (Call) value;
                Intrinsics.checkNotNullParameter(request, "this$0");
                Intrinsics.checkNotNullParameter(emitter, "$it");
                Intrinsics.checkNotNullExpressionValue(call, "call");
                // The call is kept on the request, and the callback delivers its outcome to this
                // emitter, so the response reaches the subscriber that triggered the call.
                request.call = call;
                call.enqueue(new ResponseCallback(request, emitter));
                // Disposing the emitter cancels the request.
                emitter.setCancellable(request);
                return;
        }
    }
}
