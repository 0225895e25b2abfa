/*
 * Configures the Sentry Android options: it installs a before-send hook, sets the DSN and turns
 * system event breadcrumbs on or off. The values are fixed when the object is built.
 */
package app.sentry;

import kotlin.jvm.internal.Intrinsics;

import io.sentry.Sentry;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;

public final class SentryConfigurator implements Sentry.OptionsConfiguration<SentryAndroidOptions> {

    public final String dsn;

    /**
     * Passed unchanged to setEnableSystemEventBreadcrumbs each time configure runs.
     */
    public final boolean enableSystemEventBreadcrumbs;

    public SentryConfigurator(boolean enableSystemEventBreadcrumbs) {
        // An empty DSN leaves Sentry switched off, so no event leaves the device.
        this.dsn = "";
        this.enableSystemEventBreadcrumbs = enableSystemEventBreadcrumbs;
    }

    @Override
    public final void configure(SentryAndroidOptions sentryOptions) {
        String dsnValue = this.dsn;
        boolean enableBreadcrumbs = this.enableSystemEventBreadcrumbs;
        // Both checks throw before any option is set, so a null value never leaves the options
        // partly configured.
        Intrinsics.checkNotNullParameter(dsnValue, "$dsn");
        Intrinsics.checkNotNullParameter((SentryAndroidOptions) sentryOptions, "options");
        ((SentryAndroidOptions) sentryOptions).setBeforeSend(new SentryBeforeSend());
        ((SentryAndroidOptions) sentryOptions).setDsn(dsnValue);
        ((SentryAndroidOptions) sentryOptions).setEnableSystemEventBreadcrumbs(enableBreadcrumbs);
    }
}
