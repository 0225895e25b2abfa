/*
 * Holds left, right and case batteries and formats them, with the subclass label, into one status
 * line.
 */
package app.device;

import java.util.Locale;

public class EarbudsModel implements ProductModel {
    /**
     * Fixed order: index 0 is left, 1 is right and 2 is the case. describe() reads all three, so
     * none may be null.
     */
    public final BatteryStatus[] buds;

    public EarbudsModel(BatteryStatus left, BatteryStatus right, BatteryStatus _case) {
        buds = new BatteryStatus[]{left, right, _case};
    }

    @Override
    public String modelName() {
        return "unknown";
    }

    @Override
    public final String describe() {
        // Each bud prints its level, then '+' if charging and '$' if caseCharging. The case slot
        // shows only level and '+', e.g. levels 80, 75 and 50 with the left bud charging give
        // "Left: 80+ Right: 75 Case: 50 Model: ...".
        return String.format(Locale.getDefault(),
                "Left: %d%s%s Right: %d%s%s Case: %d%s Model: %s",
                buds[0].level, buds[0].charging ? "+" : "", buds[0].caseCharging ? "$" : "",
                buds[1].level, buds[1].charging ? "+" : "", buds[1].caseCharging ?
                        "$" : "", buds[2].level, buds[2].charging ? "+" : "", modelName());
    }
}
