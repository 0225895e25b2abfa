/*
 * Hash set of non-null items using open addressing with linear probing, all in a power-of-two
 * array. The field a is the index mask, b the element count, c the resize threshold at 75% of
 * capacity, and d the slot array. a inserts and doubles the array when the threshold is reached. b
 * removes the entry at a given slot by shifting later probe-chain entries back, and it works on
 * the array and mask passed in, not on d.
 */
package ig;

public final class d_2<T> {
    public int b;
    public int a;
    public int c;
    public T[] d;

    public d_2() {
        // numberOfLeadingZeros(15) is 28, so capacity is 1 << 4 = 16, the mask is 15 and the
        // threshold is 12.
        int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
        a = capacity - 1;
        c = (int) (capacity * 0.75F);
        d = (T[]) new Object[capacity];
    }

    public final void a(Object item) {
        T[] tbl = d;
        int tmask = this.a;
        // The high 16 bits are folded into the low ones before masking, so the table size picks
        // from a mixed hash; item must not be null.
        int hash = item.hashCode() * -1640531527;
        int h = (hash ^ hash >>> 16) & tmask;
        T curr = tbl[h];
        insert: {
            // An equal item already in the home slot or later in the chain means a duplicate,
            // which returns without changing the count.
            if (curr != null) {
                if (curr.equals(item)) {
                    return;
                }
                Object next;
                do {
                    h++;
                    h &= tmask;
                    next = tbl[h];
                    if (next == null) {
                        break insert;
                    }
                } while (!next.equals(item));
                return;
            }
        }
        tbl[h] = (T) item;
        int newSize = b + 1;
        b = newSize;
        // With 16 slots the 12th insert triggers growth to 32 slots, with mask 31 and threshold
        // 24.
        if (newSize >= c) {
            T[] oldTable = d;
            int len = oldTable.length;
            int newLen = len << 1;
            int newMask = newLen - 1;
            Object[] table2 = new Object[newLen];
            // newSize counts the entries still to move, and old slots are scanned from the end.
            // This way each pass finds the next non-null entry, and the loop stops after exactly b
            // entries.
            while (true) {
                int remaining = newSize - 1;
                if (newSize == 0) {
                    break;
                }
                Object v;
                do {
                    len--;
                    v = oldTable[len];
                } while (v == null);
                int hash2 = v.hashCode() * -1640531527;
                int h2 = (hash2 ^ hash2 >>> 16) & newMask;
                if (table2[h2] != null) {
                    do {
                        h2++;
                        h2 &= newMask;
                    } while (table2[h2] != null);
                }
                table2[h2] = oldTable[len];
                newSize = remaining;
            }
            this.a = newMask;
            c = (int) (newLen * 0.75F);
            d = (T[]) table2;
            return;
        }
    }

    public final void b(int start, int mask, Object[] obj) {
        // The caller must pass a start slot that currently holds an element, because the count
        // drops here unconditionally.
        b--;
        while (true) {
            int next = start + 1;
            while (true) {
                next &= mask;
                Object item = obj[next];
                // Reaching an empty slot ends the chain, so the last vacated slot is cleared.
                if (item == null) {
                    obj[start] = null;
                    return;
                }
                int hash = item.hashCode() * -1640531527;
                int h = (hash ^ hash >>> 16) & mask;
                // Move the entry into the freed slot unless its home slot lies cyclically between the two
                if (start <= next ? start >= h || h > next : start >= h && h > next) {
                    obj[start] = item;
                    // The moved entry's old slot becomes the new hole, and the scan continues from
                    // there.
                    start = next;
                    break;
                }
                next++;
            }
        }
    }
}
