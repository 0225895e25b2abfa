package app.pager;

import app.analytics.EventBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Gives code outside a fragment (e.g. a pager's page-change callback that reports page views for
 * pages that don't report themselves) the page's own event handler, which BaseFragment keeps
 * protected. Being in the same package, this class may read it.
 */
public final class PageEventHandlers {
    private PageEventHandlers() {}

    public static Function1<EventBuilder, Unit> of(BaseFragment fragment) {
        return fragment.getEventHandler();
    }
}
