/*
 * Builds new insertion-ordered sets from an existing set plus one element or a second collection,
 * and leaves the source set unchanged.
 */
package app.collections;

import kotlin.collections.MapsKt;


import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SetsKt {
    public static final LinkedHashSet plus(Set set, Object obj) {
        Intrinsics.checkNotNullParameter(set, "<this>");
        // The set is sized through mapCapacity for size+1 entries, so adding obj needs no rehash.
        // If obj is already present the result is just a copy, e.g. {a,b} plus b gives {a,b}.
        LinkedHashSet linkedHashSet = new LinkedHashSet(MapsKt.mapCapacity(set.size() + 1));
        linkedHashSet.addAll(set);
        linkedHashSet.add(obj);
        return linkedHashSet;
    }

    public static final LinkedHashSet Z(Set set, Set elements) {
        Intrinsics.checkNotNullParameter(set, "<this>");
        Intrinsics.checkNotNullParameter(elements, "elements");
        Number size = elements.size();
        // elements.size() boxes to a non-null Integer, so the capacity is the sum of both sizes,
        // e.g. 3 and 2 leave room for 5.
        LinkedHashSet linkedHashSet = new LinkedHashSet(MapsKt.mapCapacity(size != null ? size.intValue() + set.size() : set.size() * 2));
        // Source elements go in first, so they stay ahead of any added ones in iteration order.
        linkedHashSet.addAll(set);
        t_2.c0(elements, linkedHashSet);
        return linkedHashSet;
    }
}
