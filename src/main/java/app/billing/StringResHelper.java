/*
 * Looks up a string resource, throws NullPointerException labelled with name if the lookup yields
 * null, and appends the text with its click listener to the given SpanTextBuilder.
 */
package app.billing;

import android.content.Context;

import app.text.SpanTextBuilder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StringResHelper {
    public static void appendString(Context context, int resId, String name, SpanTextBuilder builder, Function1 clickListener) {
        String string = context.getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, name);
        builder.appendText(string, clickListener);
    }
}
