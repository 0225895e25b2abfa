/*
 * Library-internal immutable pair of a name string and a value string, both fixed by the
 * constructor.
 */
package geometry;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public final class NamedPair {
    public final String name;
    public final String value;

    public NamedPair(String name, String label, String value) {
        this.name = name;
        this.value = value;
    }
}
