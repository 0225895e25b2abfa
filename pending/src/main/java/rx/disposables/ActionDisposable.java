/*
 * Runs a wrapped Action once when it is disposed, relying on the one-shot clearing in d_2; any
 * throwable from the action is passed to ExceptionHelper.a and what that returns is thrown.
 */
package rx.disposables;

import app.rxutil.ExceptionHelper;
import uf.Action;

public final class ActionDisposable extends d_2<Action> {
    public ActionDisposable(Action action) {
        super(action);
    }

    @Override
    public final void b(Action action) {
        try {
            action.run();
        } catch (Throwable th) {
            throw ExceptionHelper.a(th);
        }
    }
}
