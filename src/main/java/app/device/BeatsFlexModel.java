/*
 * Single-battery model whose label is picked by an integer variant.
 */
package app.device;

public final class BeatsFlexModel extends SingleBatteryModel {
    public final int variant;

    public BeatsFlexModel(BatteryStatus battery, int variant) {
        super(battery);
        this.variant = variant;
    }

    @Override
    public String modelName() {
        // Only variant 0 maps to the first label; all other values map to the second.
        switch (variant) {
            case 0:
                return "beatsflex";
            default:
                return "powerbeats3";
        }
    }
}
