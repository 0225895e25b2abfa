/*
 * Ends one exposure of an ad unit on the given tracker by decrementing that unit's count. When the
 * count reaches zero, the unit is dropped and the time since its first exposure is reported
 * through l. Once no units remain, the time since the tracker-wide start d is reported through k.
 * An id with no count is only logged.
 */
package app.util;

import app.util.m1_2;
import app.util.q5_2;

// Ends the exposure of one ad unit and reports the exposure times once it is no longer shown.
public final class AdExposureEnder implements Runnable {
  public final m1_2 exposureTracker;
  public final String adUnitId;
  public final long startTimeMillis;

  public AdExposureEnder(m1_2 exposureTracker, String adUnitId, long startTimeMillis) {
    this.exposureTracker = exposureTracker;
    this.adUnitId = adUnitId;
    this.startTimeMillis = startTimeMillis;
  }

  @Override
  public final void run() {
    exposureTracker.f();
    q3.p_2.e(adUnitId);
    Integer remainingImpressions = exposureTracker.c.get(adUnitId);

    if (remainingImpressions != null) {
      q5_2 data = exposureTracker.a.u().n(false);
      final int adUnitRemainingImpressions = remainingImpressions - 1;

      // A count of 1 reaches 0 here and closes the unit; a count of 3 is stored back as 2 and
      // nothing is reported.
      if (adUnitRemainingImpressions == 0) {
        exposureTracker.c.remove(adUnitId);
        Long adUnitFirstExposureTime = exposureTracker.b.get(adUnitId);

        if (adUnitFirstExposureTime == null) {
          exposureTracker.a.b().f.a("First ad unit exposure time was never set");
        } else {
          long firstExposureTimeMillis = adUnitFirstExposureTime;
          exposureTracker.b.remove(adUnitId);

          // startTimeMillis serves as the end point: with 5000 here and a first exposure at 2000,
          // 3000 ms is reported.
          long totalExposureTimeMillis = startTimeMillis - firstExposureTimeMillis;
          exposureTracker.l(adUnitId, totalExposureTimeMillis, data);
        }

        if (exposureTracker.c.isEmpty()) {
          long completeExposureTimeMillis = exposureTracker.d;

          // Zero marks an unset start, so nothing is reported; resetting to 0 after reporting
          // keeps a later run from reusing this start.
          if (completeExposureTimeMillis == 0) {
            exposureTracker.a.b().f.a("First ad exposure time was never set");
          } else {
            long totalExposureTimeMillis = startTimeMillis - completeExposureTimeMillis;
            exposureTracker.k(totalExposureTimeMillis, data);
            exposureTracker.d = 0;
          }
        }
      } else {
        exposureTracker.c.put(adUnitId, adUnitRemainingImpressions);
      }
    } else {
      exposureTracker.a.b().f.b(adUnitId, "Call to endAdUnitExposure for unknown ad unit id");
    }
  }
}
