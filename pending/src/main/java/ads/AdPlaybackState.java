package ads;

import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.compose.runtime.b_2;

import g3.f;

import java.util.Arrays;

/**
 * Immutable ad state. EMPTY holds no ad groups.
 */
public final class AdPlaybackState {
    public static final AdPlaybackState EMPTY = new AdPlaybackState(new AdGroup[0]);
    public final int adGroupCount;
    @Nullable
    public final Object adsId = null;
    public final AdGroup[] adGroups;
    public final long contentDurationUs;
    public final int removedAdGroupCount;
    public final long adResumePositionUs;

    public static final class AdGroup {
    }

    static {
        // Works on zero-length arrays only. State and URI copies both have length 0, so valid is
        // always true.
        int[] states = new int[0];
        Uri[] uris = new Uri[0];
        long[] durationsUs = new long[0];
        int max = Math.max(0, 0);
        int[] statesCopy = Arrays.copyOf(states, max);
        Arrays.fill(statesCopy, 0, max, 0);
        int durationsMax = Math.max(0, 0);
        long[] durationsCopy = Arrays.copyOf(durationsUs, durationsMax);
        Arrays.fill(durationsCopy, 0, durationsMax, -9223372036854775807L);
        uris = Arrays.copyOf(uris, 0);
        boolean valid = false;
        if (statesCopy.length == uris.length) {
            valid = true;
        }
        g3.a_2.a(valid);
    }

    public AdPlaybackState(AdGroup[] adGroupArr) {
        this.adResumePositionUs = 0L;
        // Uses the same sentinel that fills the duration copy in the static block.
        this.contentDurationUs = -9223372036854775807L;
        // The count always equals the array length, because no groups are removed here.
        int count = adGroupArr.length + 0;
        this.adGroupCount = count;
        // The caller's array is stored as given, so later writes to it change this state.
        this.adGroups = adGroupArr;
        this.removedAdGroupCount = 0;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AdPlaybackState.class != obj.getClass()) {
            return false;
        }
        AdPlaybackState adPlaybackState = (AdPlaybackState) obj;
        // Every field takes part. AdGroup has no equals, so Arrays.equals matches groups by
        // identity.
        return f.a(this.adsId, adPlaybackState.adsId) && this.adGroupCount == adPlaybackState.adGroupCount && this.adResumePositionUs == adPlaybackState.adResumePositionUs && this.contentDurationUs == adPlaybackState.contentDurationUs && this.removedAdGroupCount == adPlaybackState.removedAdGroupCount && Arrays.equals(this.adGroups, adPlaybackState.adGroups);
    }

    @Override
    public final int hashCode() {
        int hash = this.adGroupCount * 31;
        Object obj = this.adsId;
        // The longs are cast to int, keeping their low 32 bits. Fields that are equal still hash
        // alike, which agrees with equals.
        return ((((((((hash + (obj == null ? 0 : obj.hashCode())) * 31) + ((int) this.adResumePositionUs)) * 31) + ((int) this.contentDurationUs)) * 31) + this.removedAdGroupCount) * 31) + Arrays.hashCode(this.adGroups);
    }

    @Override
    public final String toString() {
        StringBuilder builder = b_2.b("AdPlaybackState(adsId=");
        builder.append(this.adsId);
        builder.append(", adResumePositionUs=");
        builder.append(this.adResumePositionUs);
        builder.append(", adGroups=[");
        // With no groups the text is complete, e.g. "AdPlaybackState(adsId=null,
        // adResumePositionUs=0, adGroups=[])".
        if (this.adGroups.length <= 0) {
            return builder.append("])").toString();
        }
        builder.append("adGroup(timeUs=");
        this.adGroups[0].getClass();
        builder.append(0L).append(", ads=[");
        this.adGroups[0].getClass();
        // Ad groups carry no ad details here, so a non-empty state cannot be described.
        throw null;
    }
}
