/*
 * Earbuds model with three batteries that reports one constant label from modelName.
 */
package app.device;

public final class AirPodsProModel extends EarbudsModel {
    public AirPodsProModel(BatteryStatus left, BatteryStatus right, BatteryStatus _case) {
        super(left, right, _case);
    }

    @Override
    public String modelName() {
        return "airpodspro";
    }
}
