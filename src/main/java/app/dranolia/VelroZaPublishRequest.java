/*
 * RxJava Function that turns a Pair of audio and photo strings into an ApiRequest observable for
 * the audio-photo publish endpoint. The response type is VelroZaShareSuccessResponse. The request
 * carries the audio, title, subtitle, photo and categories parameters built from the pair and the
 * constructor values.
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

public final class VelroZaPublishRequest implements Function {
    public final String title;
    public final String subtitle;
    public final String categories;

    /**
     * The arguments are stored as title, subtitle and categories, in that order.
     */
    public VelroZaPublishRequest(String velroza, String str, String str2) {
        this.title = velroza;
        this.subtitle = str;
        this.categories = str2;
    }

    @Override
    public final Object apply(Object r5) {
        String velroza = this.title;
        String string = this.subtitle;
        String catstr = this.categories;
        // The incoming value must be a kotlin Pair whose two values are non-null Strings, or the
        // casts and null checks below throw.
        Pair pair = (Pair)r5;
        Intrinsics.checkNotNullParameter(velroza, "$title");
        Intrinsics.checkNotNullParameter(string, "$subtitle");
        Intrinsics.checkNotNullParameter(catstr, "$categories");
        Intrinsics.checkNotNullParameter(pair, "pair");

        Object first = pair.getFirst();
        Intrinsics.checkNotNullExpressionValue(first, "pair.first");
        String audioFile = (String)first;
        Object second = pair.getSecond();
        Intrinsics.checkNotNullExpressionValue(second, "pair.second");
        String photo = (String)second;
        // The single categories string is sent as a one-element array.
        String[] categories = { catstr };
        final KClass<VelroZaShareSuccessResponse> kclass =
                Reflection.getOrCreateKotlinClass(VelroZaShareSuccessResponse.class);
        // The KClass tells the request which type to map the response to.
        final ApiRequest request =
                ApiClient.INSTANCE.getApiRequest("/v1/widgets/audio-photo/publish", kclass);

        // The audio and photo strings pass through JsonHelper.convert into general Objects before
        // being added, while title and subtitle are added as the plain strings.
        Object audioFileO = JsonHelper.convert(audioFile, Object.class);
        // addParam takes the value first and the parameter name second.
        request.addParam(audioFileO, "audio");
        request.addParam(velroza, "title");
        request.addParam(string, "subtitle");
        request.addParam(JsonHelper.convert(photo, Object.class), "photo");
        request.addParam(categories, "categories");
        // No call happens here; the request is sent only when the returned observable is
        // subscribed.
        return request.toObservable();
    }
}
