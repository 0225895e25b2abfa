/*
 * Supplies a Runnable whose run does nothing, for callers that need one.
 */
package app.pageaction;

public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
