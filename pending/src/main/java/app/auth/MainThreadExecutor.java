/*
 * An Executor that posts every command to the main looper, so each command runs later on the UI
 * thread and never inline.
 */
package app.auth;

import android.os.Looper;

import support.MainHandler;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {

    public static final MainThreadExecutor instance = new MainThreadExecutor();

    public final MainHandler handler = new MainHandler(Looper.getMainLooper());


    @Override
    public final void execute(final Runnable command) {
        handler.post(command);
    }

}
