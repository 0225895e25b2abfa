/*
 * Collects usage records into a window limited to one clock hour, a total cost and a record count.
 * tryAddRecord creates its lists on first use and keeps records and their arrival times side by
 * side at matching indexes. It adds each accepted record's cost to total, and asks the owning
 * QuotaManager to refresh settings before it reads each limit from Config.
 */
package app.util;

import app.tracking.ThrottleSettings;
import app.tracking.UsageRecord;

import java.util.ArrayList;

public final class ThrottleWindow {
    public ThrottleSettings settings;
    public ArrayList records;
    public ArrayList timestamps;
    public long total;
    public final QuotaManager owner;

    // Adds the record while all records share one hour and the cost and count limits are not reached.
    public final boolean tryAddRecord(long time, UsageRecord record) {
        if (this.records == null) {
            this.records = new ArrayList();
        }
        if (this.timestamps == null) {
            this.timestamps = new ArrayList();
        }
        if (!this.records.isEmpty()) {
            // Hours are whole hours since the epoch, so 7,200,000 ms and 10,799,999 ms both fall
            // in hour 2.
            long firstHour = ((UsageRecord) this.records.get(0)).timeMillis() / 1000L / 60L / 60L;
            if (firstHour != record.timeMillis() / 1000L / 60L / 60L) {
                return false;
            }
        }
        long newTotal = this.total + record.cost();
        this.owner.refreshSettings();
        // A record that would reach the cost limit is neither stored nor counted, and the window
        // stays unchanged.
        if (newTotal >= Math.max(0, ((Integer) Config.maxTotalCost.get(null)).intValue())) {
            return false;
        }
        this.total = newTotal;
        this.records.add(record);
        this.timestamps.add(time);
        int size = this.records.size();
        this.owner.refreshSettings();
        // The record is already stored when this check fails, so false here means the window is
        // now full. With a maxCount of 3, the third record is kept and false is returned.
        if (size >= Math.max(1, ((Integer) Config.maxCount.get(null)).intValue())) {
            return false;
        }
        return true;
    }

    public ThrottleWindow(QuotaManager quotaManager) {
        this.owner = quotaManager;
    }
}
