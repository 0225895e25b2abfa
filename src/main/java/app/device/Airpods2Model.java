/*
 * Three-battery earbuds model whose label is chosen by an integer variant.
 */
package app.device;

public final class Airpods2Model extends EarbudsModel {
    public final int variant;

    public Airpods2Model(BatteryStatus left, BatteryStatus right, BatteryStatus _case, int variant) {
        super(left, right, _case);
        this.variant = variant;
    }

    @Override
    public String modelName() {
        // Variant 0 gives the first label; every other value, e.g. 1 or -1, gives the second.
        switch (variant) {
            case 0:
                return "airpods2";
            default:
                return "powerbeatspro";
        }
    }
}
