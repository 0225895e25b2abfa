/*
 * Reschedules one event when run. It cancels the event on the owning scheduler, records the
 * timestamp, and schedules the event again with the stored flags, delay and force setting. After
 * experiment flags are initialised, it also schedules the other event, but only when the
 * scheduler's settings enable Config.scheduleFlag.
 */
package app.util;

import app.tracking.ExperimentFlags;

public final class ScheduledUpdateTask implements Runnable {
    public final TaskScheduler owner;
    public final Event2 event;
    public final long timestamp;
    public final int flags;
    public final long delay;
    public final boolean force;
    public final Event2 otherEvent;

    @Override
    public final void run() {
        this.owner.cancel(this.event);
        this.owner.updateTimestamp(this.timestamp, false);
        TaskScheduler.scheduleEvent(this.owner, this.event, this.flags, this.delay, true, this.force);
        // Flags are initialised before the settings check just below reads Config.scheduleFlag.
        ExperimentFlags.init();
        if (this.owner.service.settings.isEnabled(null, Config.scheduleFlag)) {
            TaskScheduler.scheduleOther(this.owner, this.event, this.otherEvent);
        }
    }

    public ScheduledUpdateTask(TaskScheduler scheduler, Event2 event, long timestamp, int flags, long delay, boolean force, Event2 otherEvent) {
        this.owner = scheduler;
        this.event = event;
        this.timestamp = timestamp;
        this.flags = flags;
        this.delay = delay;
        this.force = force;
        this.otherEvent = otherEvent;
    }
}
