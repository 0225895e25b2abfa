/*
 * Library-internal callback with two hooks: onLayout takes a token, a depth, a raw results list
 * and the current token, and onResult takes a nullable Target and a value.
 */
package geometry;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;

import values.Target;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public interface LayoutCallback {
    void onLayout(Token token, int depth, ArrayList results, Token current);

    void onResult(@Nullable Target target, Object value);
}
