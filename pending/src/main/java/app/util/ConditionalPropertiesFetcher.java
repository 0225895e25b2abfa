/*
 * Fetches conditional properties for one package and event from a remote service and hands a list
 * to the callback on every path out of run. run reads the owner's service; when it is absent it
 * logs and returns early. Otherwise it validates the filter, converts the remote result into a
 * list and refreshes the owner. A RemoteException is logged with its details, and the finally
 * block then delivers whatever list holds.
 */
package app.util;

import android.os.RemoteException;

import app.checks.PropertyChecks;
import app.tracking.ResultCallback;

import java.util.ArrayList;

public final class ConditionalPropertiesFetcher implements Runnable {
    public final ServiceHost owner;
    public final String packageName;
    public final String eventName;
    public final PropertyFilter filter;
    public final ResultCallback callback;

    @Override
    public final void run() {
        ArrayList list = new ArrayList();
        try {
            ServiceHost host = this.owner;
            RemoteService service = host.service;
            if (service == null) {
                host.app.logger().error.log(this.packageName, "Failed to get conditional properties; not connected to service", this.eventName);
                return;
            }
            PropertyChecks.validate(this.filter);
            list = ResultConverter.convert(service.fetchProperties(this.packageName, this.eventName, this.filter));
            // refresh runs only after fetchProperties and convert both return, so a
            // RemoteException skips it.
            this.owner.refresh();
        } catch (RemoteException e) {
            this.owner.app.logger().error.logDetailed("Failed to get conditional properties; remote exception", this.packageName, this.eventName, e);
        } finally {
            // The callback always receives a result, empty when fetching failed.
            this.owner.app.results().deliver(this.callback, list);
        }
    }

    public ConditionalPropertiesFetcher(ServiceHost owner, String packageName, String eventName, PropertyFilter filter, ResultCallback callback) {
        this.owner = owner;
        this.packageName = packageName;
        this.eventName = eventName;
        this.filter = filter;
        this.callback = callback;
    }
}
