/*
 * Turns a hex status string into a ProductModel. It reads battery levels, charging bits and in-ear
 * bits from fixed character positions and bundles them into BatteryStatus objects. It then picks
 * one model class from the characters at indexes 6 to 9 and leaves it in the public decoder field,
 * which callers read after construction.
 */
package app.codeparser;


import app.device.AirPods1Model;
import app.device.AirPods3Model;
import app.device.AirPodsMaxModel;
import app.device.AirPodsProModel;
import app.device.Airpods2Model;
import app.device.BatteryStatus;
import app.device.BeatsFlexModel;
import app.device.BeatsSolo3Model;
import app.device.BeatsStudio3Model;
import app.device.EarbudsModel;
import app.device.ProductModel;

public final class DeviceCodeParser {
    /**
     * Holds one model after a non-null code is parsed; stays null for a null code or the
     * no-argument constructor.
     */
    public ProductModel decoder;

    static {
        new DeviceCodeParser();
    }

    public DeviceCodeParser() {
        System.currentTimeMillis();
    }

    // Reads battery levels and flags from hex digits of the code and picks the model by its code digits.
    public DeviceCodeParser(String airPodsCode) {
        System.currentTimeMillis();
        // A non-null code needs at least 16 characters with hex digits at each read position, or
        // charAt and parseInt throw.
        if (airPodsCode == null) {
            return;
        }
        StringBuilder flagDigit = new StringBuilder("");
        flagDigit.append(airPodsCode.charAt(10));
        // Bit 2 of the digit at index 10 sets orientation: '5' (0101) has it clear, so the flag is
        // true and the first pod reads index 12; '7' swaps this.
        boolean charging = (Integer.parseInt(flagDigit.toString(), 16) & 2) == 0;
        StringBuilder firstDigit = new StringBuilder("");
        firstDigit.append(airPodsCode.charAt(charging ? 12 : 13));
        int firstPodLevel = Integer.parseInt(firstDigit.toString(), 16);
        StringBuilder secondDigit = new StringBuilder("");
        secondDigit.append(airPodsCode.charAt(charging ? 13 : 12));
        int secondPodLevel = Integer.parseInt(secondDigit.toString(), 16);
        StringBuilder caseDigit = new StringBuilder("");
        caseDigit.append(airPodsCode.charAt(15));
        int caseLevel = Integer.parseInt(caseDigit.toString(), 16);
        StringBuilder singleDigit = new StringBuilder("");
        singleDigit.append(airPodsCode.charAt(13));
        int singleLevel = Integer.parseInt(singleDigit.toString(), 16);
        StringBuilder chargeDigit = new StringBuilder("");
        chargeDigit.append(airPodsCode.charAt(14));
        int chargeFlags = Integer.parseInt(chargeDigit.toString(), 16);
        // With the flag true and a digit of '5' at index 14, the first pod is not charging, the
        // second pod is charging and the case is charging.
        boolean firstPodCharging = ((charging ? 2 : 1) & chargeFlags) != 0;
        boolean secondPodCharging = ((charging ? 1 : 2) & chargeFlags) != 0;
        boolean caseCharging = (chargeFlags & 4) != 0;
        boolean singleCharging = (chargeFlags & 1) != 0;
        StringBuilder inEarDigit = new StringBuilder("");
        inEarDigit.append(airPodsCode.charAt(11));
        int inEarFlags = Integer.parseInt(inEarDigit.toString(), 16);
        // In the digit at index 11, bits 8 and 2 mark the two pods, again swapped by the flag; the
        // case and single statuses always get false.
        boolean firstPodInEar = ((charging ? 8 : 2) & inEarFlags) != 0;
        boolean secondPodInEar = ((charging ? 2 : 8) & inEarFlags) != 0;
        BatteryStatus firstPod = new BatteryStatus(firstPodLevel, firstPodCharging, firstPodInEar);
        BatteryStatus secondPod = new BatteryStatus(secondPodLevel, secondPodCharging, secondPodInEar);
        BatteryStatus caseStatus = new BatteryStatus(caseLevel, caseCharging, false);
        BatteryStatus singleStatus = new BatteryStatus(singleLevel, singleCharging, false);
        char modelChar = airPodsCode.charAt(7);
        String modelCode = airPodsCode.substring(6, 10);
        if ("0220".equals(modelCode)) {
            this.decoder = new AirPods1Model(firstPod, secondPod, caseStatus);
            return;
        }
        if ("0F20".equals(modelCode)) {
            this.decoder = new Airpods2Model(firstPod, secondPod, caseStatus, 0);
            return;
        }
        if ("1320".equals(modelCode)) {
            this.decoder = new AirPods3Model(firstPod, secondPod, caseStatus);
            return;
        }
        if ("0E20".equals(modelCode)) {
            this.decoder = new AirPodsProModel(firstPod, secondPod, caseStatus);
            return;
        }
        // The tests on index 7 match whatever the other three characters are, so a code with 'A'
        // there never reaches any string test below.
        if ('A' == modelChar) {
            this.decoder = new AirPodsMaxModel(singleStatus, 0);
            return;
        }
        if ('B' == modelChar) {
            this.decoder = new Airpods2Model(firstPod, secondPod, caseStatus, 1);
            return;
        }
        if ("0520".equals(modelCode)) {
            this.decoder = new AirPodsMaxModel(singleStatus, 1);
            return;
        }
        if ("1020".equals(modelCode)) {
            this.decoder = new BeatsFlexModel(singleStatus, 0);
            return;
        }
        if ("0620".equals(modelCode)) {
            this.decoder = new BeatsSolo3Model(singleStatus);
            return;
        }
        if ('9' == modelChar) {
            this.decoder = new BeatsStudio3Model(singleStatus);
        } else if ("0320".equals(modelCode)) {
            this.decoder = new BeatsFlexModel(singleStatus, 1);
        } else {
            this.decoder = new EarbudsModel(firstPod, secondPod, caseStatus);
        }
    }
}
