/*
 * Single-battery model whose modelName always returns the same label.
 */
package app.device;

public final class BeatsStudio3Model extends SingleBatteryModel {
    public BeatsStudio3Model(BatteryStatus battery) {
        super(battery);
    }

    @Override
    public String modelName() {
        return "beatsstudio3";
    }
}
