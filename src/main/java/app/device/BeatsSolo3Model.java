/*
 * Single-battery model that reports one fixed label.
 */
package app.device;

public final class BeatsSolo3Model extends SingleBatteryModel {
    public BeatsSolo3Model(BatteryStatus battery) {
        super(battery);
    }

    @Override
    public String modelName() {
        return "beatssolo3";
    }
}
