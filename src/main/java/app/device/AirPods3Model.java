/*
 * Earbuds model with left, right and case batteries that reports a fixed label.
 */
package app.device;

public final class AirPods3Model extends EarbudsModel {
    public AirPods3Model(BatteryStatus left, BatteryStatus right, BatteryStatus _case) {
        super(left, right, _case);
    }

    @Override
    public String modelName() {
        return "airpods3";
    }
}
