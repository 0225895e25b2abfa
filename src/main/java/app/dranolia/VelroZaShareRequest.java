/*
 * RxJava Function that maps a Pair of audio and photo strings to an ApiRequest observable for the
 * audio-photo share endpoint. Its parameters match the publish request except that there is no
 * categories parameter. Error messages containing this endpoint path are the ones
 * ErrorDialogConsumer mode 0 replaces with fixed text.
 */
package app.dranolia;

import io.reactivex.functions.Function;

import app.http.ApiClient;

import io.belvinor.android.box.data.VelroZaShareSuccessResponse;

import app.json.JsonHelper;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import request2.ApiRequest;

public final class VelroZaShareRequest implements Function {
    public final String title;
    public final String subtitle;

    public VelroZaShareRequest(String str, String str2) {
        this.title = str;
        this.subtitle = str2;
    }

    @Override
    public final Object apply(Object r5) {
        String title = this.title;
        String subtitle = this.subtitle;
        // The value must be a kotlin Pair whose two values are non-null Strings, or the cast and
        // the checks below throw.
        Pair pair = (Pair) r5;
        Intrinsics.checkNotNullParameter(title, "$title");
        Intrinsics.checkNotNullParameter(subtitle, "$subtitle");
        Intrinsics.checkNotNullParameter(pair, "pair");
        Object first = pair.getFirst();
        Intrinsics.checkNotNullExpressionValue(first, "pair.first");
        final String file = (String) first;
        Object second = pair.getSecond();
        Intrinsics.checkNotNullExpressionValue(second, "pair.second");
        final String photoId = (String) second;
        final KClass<VelroZaShareSuccessResponse> kclass = Reflection.getOrCreateKotlinClass(VelroZaShareSuccessResponse.class);
        ApiRequest request = ApiClient.INSTANCE.getApiRequest("/v1/widgets/audio-photo/share", kclass);
        // The pair values are converted with JsonHelper.convert and then added, value first and
        // name second, while title and subtitle go in as strings.
        request.addParam(JsonHelper.convert(file, Object.class), "audio");
        request.addParam(title, "title");
        request.addParam(subtitle, "subtitle");
        request.addParam(JsonHelper.convert(photoId, Object.class), "photo");
        // The request is sent only when the returned observable is subscribed.
        return request.toObservable();
    }
}
