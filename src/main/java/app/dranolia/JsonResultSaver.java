/*
 * RxJava consumer for an upload result list of Pairs. It takes the JSONObject held as the second
 * value of the first pair and turns it into a string. That string goes to the success callback and
 * is then saved in WidgetDatabase for the source file.
 */
package app.dranolia;

import android.content.Context;

import java.io.File;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import app.room.util.WidgetDatabase;

public final class JsonResultSaver implements io.reactivex.functions.Consumer {
    public final Function1 onSuccess;
    public final Context context;
    public final File sourceFile;

    public JsonResultSaver(ResultSuccessEmitter onSuccess, Context context, File file) {
       this.onSuccess = onSuccess;
       this.context = context;
       sourceFile = file;
    }

    @Override
    public final void accept(Object object) {
        Function1 function = this.onSuccess;
        final Context context = this.context;
        final File file = this.sourceFile;
        List pairList = (List)object;
        Intrinsics.checkNotNullParameter(function, "$success");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(file, "$sourceFile");

        Intrinsics.checkNotNullExpressionValue(pairList, "pairList");
        // An empty list gives a null pair rather than an IndexOutOfBoundsException.
        Pair res = (Pair) kotlin.collections.CollectionsKt.getOrNull(pairList, 0);
        // With no pair the message becomes the text "null", which is both passed on and saved. The
        // cast also throws if the second value is not a JSONObject.
        String uploadMessage = String.valueOf(res==null? null : (JSONObject) res.getSecond());
        function.invoke(uploadMessage);

        // Saving happens after the callback, so an exception thrown by the callback skips it.
        WidgetDatabase.Companion.getInstance(context).saveUploadMessage(file, uploadMessage);
    }
}
