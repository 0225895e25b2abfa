/*
 * Base class for devices with one battery. describe() prints its level, a '+' when charging, and
 * the subclass label.
 */
package app.device;

import java.util.Locale;

public abstract class SingleBatteryModel implements ProductModel {
    public final BatteryStatus battery;

    public SingleBatteryModel(BatteryStatus battery) {
        this.battery = battery;
    }

    @Override
    public final String describe() {
        // caseCharging is not shown, e.g. level 60 while charging gives "Battery: 60+ Model: ...".
        return String.format(Locale.getDefault(),
                "Battery: %d%s Model: %s", battery.level, battery.charging ? "+" : "",
                modelName());
    }
}
