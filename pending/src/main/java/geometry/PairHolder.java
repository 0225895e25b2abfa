/*
 * Mutable, library-internal holder of two nullable values of one type that compares, hashes and
 * prints like a pair. equals only accepts an androidx Pair. It checks first and then second, and
 * each check passes when the values are the same reference or the Pair's value equals this
 * holder's. Both fields are public and writable, so the hash changes whenever first or second is
 * reassigned.
 */
package geometry;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.util.Pair;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public final class PairHolder<T> {
    @Nullable
    public T first;
    @Nullable
    public T second;

    // Equal to any androidx Pair holding equal values.
    @Override
    public final boolean equals(Object other) {
        boolean fallback = false;
        boolean result = fallback;
        // Any argument that isn't an androidx Pair, including another PairHolder or null, leaves
        // result false.
        if (other instanceof Pair) {
            Pair pair = (Pair)other;
            Object value = pair.first;
            // The reference check covers the case where both sides are null, and a null on only
            // one side fails because equals is never called on null.
            if (value == this.first) {
                result = true;
            } else {
                result = fallback;
                if (value != null) {
                    result = fallback;
                    if (value.equals(this.first)) {
                        result = true;
                    }
                }
            }

            // second is compared only after first matched, so a mismatch on first returns false
            // straight away.
            if (result) {
                value = pair.second;
                if (value == this.second) {
                    result = true;
                } else {
                    result = fallback;
                    if (value != null) {
                        result = fallback;
                        if (value.equals(this.second)) {
                            result = true;
                        }
                    }
                }

                if (result) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        }

        return result;
    }

    @Override
    public final int hashCode() {
        T firstValue = this.first;
        int firstHash;
        if (firstValue == null) {
            firstHash = 0;
        } else {
            firstHash = firstValue.hashCode();
        }

        T secondValue = this.second;
        int secondHash;
        if (secondValue == null) {
            secondHash = 0;
        } else {
            secondHash = secondValue.hashCode();
        }

        // XOR makes the hash order-blind, so holding "a","b" and "b","a" gives the same hash, and
        // two equal values give 0.
        return firstHash ^ secondHash;
    }

    @Override
    public final String toString() {
        // Produces text such as "Pair{x y}", where a null field prints as "null".
        StringBuilder builder = new StringBuilder("Pair{");
        builder.append(this.first);
        builder.append(" ");
        builder.append(this.second);
        builder.append("}");
        return builder.toString();
    }
}
