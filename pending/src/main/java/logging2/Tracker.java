/*
 * Pairs a logger tagged with the class's simple name with a mutable Settings record. The Tracker
 * holds a reference to that record, so later changes to its fields are visible through it.
 */
package logging2;

import androidx.annotation.NonNull;

import tracking.TrackingData;
import util.log.TagLogger;

public final class Tracker implements Reportable {

    public static final TagLogger LOGGER = new TagLogger(Tracker.class.getSimpleName());
    @NonNull
    public final Settings settings;

    public Tracker(@NonNull Settings settings) {
        this.settings = settings;
    }

    /**
     * Plain field holder with no validation. Each field keeps its Java default until a caller
     * assigns it.
     */
    public static final class Settings {
        public long timestamp;
        public String label;
        public TrackingData source;
        public int count;
        public float ratio;
    }
}
