/*
 * Sends an Rx result back to a hybrid web action through the owner's host. Kind 0 treats the value
 * as a fetch-history success, and every other kind treats it as a Throwable and dispatches an
 * error.
 */
package app.hybrid2;

import bridge.BridgeHandler;

import app.error.ResultException;

import io.belvinor.android.box.util.widget.hybrid.HybridPayloadFetchHistoryResult;
import io.belvinor.android.webview.hybrid.method.HybridAction;
import io.belvinor.android.webview.hybrid.method.HybridError;

import okhttp3.Response;

public final class HybridResultConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final FetchHistoryHandler owner;
    public final HybridAction action;

    public HybridResultConsumer(FetchHistoryHandler fetchHistoryActionHandler, HybridAction hybridAction, int i) {
        this.kind = i;
        this.owner = fetchHistoryActionHandler;
        this.action = hybridAction;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                BridgeHandler bridgeHandler = this.owner;
                HybridAction hybridAction = this.action;
                // The success payload always carries status 200 alongside the raw emitted value.
                bridgeHandler.host.dispatch(hybridAction.resolveSuccessPayload(new HybridPayloadFetchHistoryResult(obj, 200)));
                return;
            default:
                BridgeHandler bridgeHandler2 = this.owner;
                HybridAction hybridAction2 = this.action;
                Throwable th = (Throwable) obj;
                th.printStackTrace();
                HybridError hybridError = new HybridError();
                if (th instanceof ResultException) {
                    Response response = ((ResultException) th).getResult().getResponse();
                    // A code is set only for a ResultException: the HTTP status when a response
                    // exists, otherwise 0. For any other throwable, setCode is never called.
                    hybridError.setCode(response != null ? response.code() : 0);
                }
                hybridError.setDescription(th.getMessage());
                bridgeHandler2.host.dispatch(hybridAction2.resolveError(hybridError));
                return;
        }
    }
}
