/*
 * Immutable battery reading made of a charge level and two charging flags.
 */
package app.device;

public final class BatteryStatus {
    public final boolean caseCharging;
    public final boolean charging;
    public final int level;

    /**
     * The battery argument is stored as level.
     */
    public BatteryStatus(int battery, boolean charging, boolean caseCharging) {
        this.level = battery;
        this.charging = charging;
        this.caseCharging = caseCharging;
    }
}
