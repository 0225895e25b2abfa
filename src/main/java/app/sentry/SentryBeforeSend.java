package app.sentry;

import io.sentry.Hint;
import io.sentry.SentryEvent;
import io.sentry.SentryOptions;

/** Runs before each Sentry event is sent; events go on unchanged. */
public final class SentryBeforeSend implements SentryOptions.BeforeSendCallback {
    @Override
    public SentryEvent execute(SentryEvent event, Hint hint) {
        return event;
    }
}
