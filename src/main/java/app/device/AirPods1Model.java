/*
 * Three-battery earbuds model whose status line ends with its own fixed label.
 */
package app.device;

public final class AirPods1Model extends EarbudsModel {
    public AirPods1Model(BatteryStatus left, BatteryStatus right, BatteryStatus _case) {
        super(left, right, _case);
    }

    @Override
    public String modelName() {
        return "airpods1";
    }
}
