/*
 * Singleton PreferenceType whose provide call takes the ServiceBinder from the ServiceLocator
 * registry's supplier and returns that binder's get result.
 */
package app.util;

import app.tracking.ServiceBinder;
import app.tracking.ServiceLocator;

import java.util.List;

public final class ServiceProvider implements PreferenceType {
    public static final ServiceProvider INSTANCE;

    static {
        INSTANCE = new ServiceProvider();
    }

    @Override
    public final Object provide() {
        List defaults = Config.defaultList;
        return ((ServiceBinder) ServiceLocator.registry.supplier.getValue()).get();
    }
}
