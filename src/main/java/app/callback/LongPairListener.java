/*
 * Callback that receives two long values, a previous one and a current one.
 */
package app.callback;

public interface LongPairListener {
    void onRange(long prev, long value);
}
