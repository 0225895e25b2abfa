/*
 * Single-battery model whose label depends on an integer variant.
 */
package app.device;

public final class AirPodsMaxModel extends SingleBatteryModel {
    public final int variant;

    public AirPodsMaxModel(BatteryStatus battery, int variant) {
        super(battery);
        this.variant = variant;
    }

    @Override
    public String modelName() {
        // Variant 0 selects the first label; any other value, negatives included, selects the
        // second.
        switch (variant) {
            case 0:
                return "airpodsmax";
            default:
                return "beatsx";
        }
    }
}
