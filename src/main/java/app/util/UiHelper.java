/*
 * Static helpers for UI and argument checks. They configure square crop screens, blend ARGB colors
 * through the sRGB conversions, compare and pick Sizes, build a two-state tab drawable and read
 * styled attributes. Index and range checks throw with messages built by formatSizeError or
 * formatIndexError through CheckBoxExt. List and map helpers return read-only results, sharing
 * empty and single-element forms.
 */
package app.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;


import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import app.functions.Invokable;
import app.home.HomeFragment;
import app.home.HomeTabIconsKt;
import app.ui3.ContextKt;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// The measurement-flag getter R8 merged into this class (PreferenceType.get through FeatureFlags)
// is dropped: nothing uses this class as a PreferenceType.
public final class UiHelper {
    public static final UiHelper INSTANCE;

    static {
        INSTANCE = new UiHelper();
    }

    /**
     * The fixed defaults (1:1 ratio, opaque black bars, white widgets) are applied first and the
     * optional hook runs last, so a non-null v1 can override any of them.
     */
    public static final void configureCropOptions(UCrop.Options v0, Invokable v1) {
        v0.withAspectRatio(1f, 1f);
        v0.setToolbarTitle("图片裁剪");
        v0.setToolbarColor(-16777216);
        v0.setToolbarWidgetColor(-1);
        v0.setStatusBarColor(-16777216);
        if (v1 != null) {
            v1.invoke(v0);
        }
    }

    // Interpolates two ARGB colors, blending the RGB channels in linear space.
    public static int blendColors(float p7, int p8, int p9) {
        int v0 = 0;
        // Equal colors are returned unchanged, so no rounding from the conversions can creep in.
        if(p9 == p8) {
            v0 = p9;
            return v0;
        }
        // Alpha is blended as a plain fraction; only the three color channels go through
        // srgbToLinear.
        float v1 = ((float)(p8 >> 24 & 255)) / 255f;
        float v3 = UiHelper.srgbToLinear(((float)(p8 >> 16 & 255)) / 255f);
        float v4 = UiHelper.srgbToLinear(((float)(p8 >> 8 & 255)) / 255f);
        float v5 = UiHelper.srgbToLinear(((float)(p8 & 255)) / 255f);
        float v6 = UiHelper.srgbToLinear(((float)(p9 >> 16 & 255)) / 255f);
        float v2 = UiHelper.srgbToLinear(((float)(p9 >> 8 & 255)) / 255f);
        float v8 = UiHelper.srgbToLinear(((float)(p9 & 255)) / 255f);
        // p7 is the fraction toward p9: 0 gives p8's channels and 1 gives p9's. Opaque black and
        // white at 0.5 give linear 0.5, which linearToSrgb maps to about 0.735, so the result is
        // 0xFFBCBCBC rather than a mid-gray of 0x80.
        float v1_1 = (((float)(p9 >> 24 & 255)) / 255f - v1) * p7 + v1;
        float v3_1 = (v6 - v3) * p7 + v3;
        float v4_1 = (v2 - v4) * p7 + v4;
        float v5_1 = (v8 - v5) * p7 + v5;
        v3_1 = UiHelper.linearToSrgb(v3_1);
        v4_1 = UiHelper.linearToSrgb(v4_1);
        v5_1 = UiHelper.linearToSrgb(v5_1);
        return Math.round(v1_1 * 255f) << 24 | Math.round(v3_1 * 255f) << 16 | Math.round(v4_1 * 255f) << 8 | Math.round(v5_1 * 255f);
    }

    /**
     * Cross-multiplies instead of dividing, so equal ratios match exactly: 1920x1080 and 1280x720
     * both give 1,382,400.
     */
    public static final boolean aspectRatioEquals(Size arg2, Size arg3) {
        return ((arg2.getWidth()) * (arg3.getHeight())) == ((arg3.getWidth()) * (arg2.getHeight()));
    }

    /**
     * Uses double division, so a zero height yields Infinity or NaN rather than an exception.
     */
    public static final double aspectRatio(Size arg2) {
        return ((double)(arg2.getWidth())) / ((double)(arg2.getHeight()));
    }

    /**
     * Valid indexes satisfy 0 <= p3 < p4. A negative index is reported before a negative size, so
     * (3,3) throws "index (3) must be less than size (3)".
     */
    public static void checkElementIndex(int p3, int p4) {
        if(p3 < 0 || p3 >= p4) {
            if(p3 < 0) {
                throw new IndexOutOfBoundsException(CheckBoxExt.formatMessage("%s (%s) must not be negative", Arrays.copyOf(new Object[]{"index", Integer.valueOf(p3)}, 2)));
            }

            if(p4 < 0) {
                throw new IllegalArgumentException(new StringBuilder(26).append("negative size: ").append(p4).toString());
            }

            throw new IndexOutOfBoundsException(CheckBoxExt.formatMessage("%s (%s) must be less than size (%s)", Arrays.copyOf(new Object[]{"index", Integer.valueOf(p3), Integer.valueOf(p4)}, 3)));
        }
    }

    /**
     * Unlike checkElementIndex, p3 may equal p4, so (3,3) passes and (4,3) throws.
     */
    public static void checkIndex(int p3, int p4) {
        if(p3 < 0 || p3 > p4) {
            throw new IndexOutOfBoundsException(UiHelper.formatIndexError(p3, p4, "index"));
        }
    }

    /**
     * Same rule and order as checkElementIndex, but messages go through
     * CheckBoxExt.formatIndexMessage.
     */
    public static void checkIndexBounds(int p3, int p4) {
        if(p3 < 0 || p3 >= p4) {
            if(p3 < 0) {
                throw new IndexOutOfBoundsException(CheckBoxExt.formatIndexMessage("%s (%s) must not be negative", Arrays.copyOf(new Object[]{"index", Integer.valueOf(p3)}, 2)));
            }

            if(p4 < 0) {
                throw new IllegalArgumentException(new StringBuilder(26).append("negative size: ").append(p4).toString());
            }

            throw new IndexOutOfBoundsException(CheckBoxExt.formatIndexMessage("%s (%s) must be less than size (%s)", Arrays.copyOf(new Object[]{"index", Integer.valueOf(p3), Integer.valueOf(p4)}, 3)));
        }
    }

    /**
     * Lists of more than one element are copied into a new ArrayList before wrapping, so later
     * changes to arg1 do not show through.
     */
    public static final List immutableList(List arg1) {
        List v0;
        switch(arg1.size()) {
            case 0: {
                v0 = CollectionsKt.emptyList();
                break;
            }
            case 1: {
                v0 = Collections.singletonList(CollectionsKt.first(arg1));
                break;
            }
            default: {
                v0 = Collections.unmodifiableList(new ArrayList(arg1));
                break;
            }
        }

        return v0;
    }

    /**
     * The LinkedHashMap copy keeps the source's iteration order, and like the list helper it
     * detaches the result from arg1.
     */
    public static final Map immutableMap(Map arg1) {
        Map v0;
        switch(arg1.size()) {
            case 0: {
                v0 = MapsKt.emptyMap();
                break;
            }
            case 1: {
                Map.Entry v1 = (Map.Entry)CollectionsKt.first((Iterable) arg1.entrySet());
                v0 = Collections.singletonMap(v1.getKey(), v1.getValue());
                break;
            }
            default: {
                v0 = Collections.unmodifiableMap(new LinkedHashMap(arg1));
                break;
            }
        }

        return v0;
    }

    /**
     * Requires both the content scheme and the media authority; a null Uri gives false.
     */
    public static boolean isMediaUri(Uri arg4) {
        boolean v0 = arg4 != null && "content".equals(arg4.getScheme()) && "media".equals(arg4.getAuthority());
        return v0;
    }

    /**
     * Inverse of srgbToLinear: values up to 0.0031308 use the linear segment, and larger ones use
     * the 1/2.4 power curve.
     */
    public static float linearToSrgb(float arg5) {
        return arg5 <= 0.0031308f ? 12.92f * arg5 : (float) (Math.pow(((double)arg5), 1f / 2.4f) * 1.055f - 0.055f);
    }

    /**
     * The TypedArray is recycled as soon as arg8 returns, so the callback must not keep it.
     */
    public static final void useAttrs(View arg5, AttributeSet arg6, int[] arg7, Invokable arg8) {
        TypedArray v6 = arg5.getContext().obtainStyledAttributes(arg6, arg7);
        arg8.invoke(v6);
        v6.recycle();
    }

    /**
     * Values up to 0.04045 are divided by 12.92, and larger ones use the 2.4 power curve, so 0.5
     * maps to about 0.214.
     */
    public static float srgbToLinear(float arg5) {
        return arg5 <= 0.04045f ? arg5 / 12.92f : ((float)Math.pow((arg5 + 0.055f) / 1.055f, 2.4f));
    }

    /**
     * The positive state id gets the icon mapped from arg4, falling back to arg4 when the map has
     * no entry. The negated id, which matches when that state is absent, always gets arg4's own
     * drawable.
     */
    public static final StateListDrawable createCheckableDrawable(HomeFragment arg3, int arg4) {
        StateListDrawable v0 = new StateListDrawable();
        int[] v1_1 = new int[]{16842913};
        Context v2_1 = arg3.requireContext();
        Integer v3 = HomeTabIconsKt.getTAB_ICON_MAP().get(Integer.valueOf(arg4));
        v0.addState(v1_1, ContextKt.getDrawableOrThrow(v3 == null ? arg4 : v3.intValue(), v2_1));
        int[] v1_2 = new int[]{-16842913};
        v2_1 = arg3.requireContext();
        v0.addState(v1_2, ContextKt.getDrawableOrThrow(arg4, v2_1));
        return v0;
    }

    /**
     * Compares pixel counts, so 1920x1080 orders above 1280x720 whatever their aspect ratios.
     */
    public static final int compareArea(Size arg5, Size arg6) {
        return Intrinsics.compare(arg5.getWidth() * arg5.getHeight(), arg6.getWidth() * arg6.getHeight());
    }

    /**
     * Valid ranges satisfy 0 <= p3 <= p4 <= p5. The start is checked first, then the end, then
     * their order, so (2,1,5) throws "end index (1) must not be less than start index (2)".
     */
    public static void checkPositionIndexes(int p3, int p4, int p5) {
        if(p3 >= 0 && p4 >= p3 && p4 <= p5) {
            return;
        }

        if(p3 >= 0 && p3 <= p5) {
            if(p4 >= 0 && p4 <= p5) {
                throw new IndexOutOfBoundsException(CheckBoxExt.formatMessage("end index (%s) must not be less than start index (%s)", Arrays.copyOf(new Object[]{Integer.valueOf(p4), Integer.valueOf(p3)}, 2)));
            }

            throw new IndexOutOfBoundsException(UiHelper.formatSizeError(p4, p5, "end index"));
        }

        throw new IndexOutOfBoundsException(UiHelper.formatSizeError(p3, p5, "start index"));
    }

    /**
     * Same order of checks as checkPositionIndexes, with messages from formatIndexError and
     * CheckBoxExt.formatIndexMessage.
     */
    public static void checkRangeBounds(int p3, int p4, int p5) {
        if(p3 >= 0 && p4 >= p3 && p4 <= p5) {
            return;
        }

        if(p3 >= 0 && p3 <= p5) {
            if(p4 >= 0 && p4 <= p5) {
                throw new IndexOutOfBoundsException(CheckBoxExt.formatIndexMessage("end index (%s) must not be less than start index (%s)", Arrays.copyOf(new Object[]{Integer.valueOf(p4), Integer.valueOf(p3)}, 2)));
            }

            throw new IndexOutOfBoundsException(UiHelper.formatIndexError(p4, p5, "end index"));
        }

        throw new IndexOutOfBoundsException(UiHelper.formatIndexError(p3, p5, "start index"));
    }

    /**
     * Returns null for an empty list and a single element without measuring it. Ties keep the
     * earlier element because only a strictly smaller difference replaces it: with heights 720,
     * 1080 and 480 and a target of 900, 720 wins.
     */
    public static final Size closestHeightTo(List arg4, Size arg5) {
        Iterator v4 = arg4.iterator();
        if(v4.hasNext()) {
            Object v0 = v4.next();
            if(!v4.hasNext()) {
                return (Size)v0;
            }

            int v2 = Math.abs(((Size)v0).getHeight() - arg5.getHeight());
            do {
                Object v3 = v4.next();
                int v1 = Math.abs(((Size)v3).getHeight() - arg5.getHeight());
                if(v2 > v1) {
                    v2 = v1;
                    v0 = v3;
                }
            }
            while(v4.hasNext());

            return (Size)v0;
        }

        return null;
    }

    /**
     * Builds the message that checkPositionIndexes throws. A negative value gets the "must not be
     * negative" text. Otherwise a negative size throws IllegalArgumentException here, before any
     * message is built.
     */
    public static String formatSizeError(int p5, int p6, String p7) {
        String v0;
        if(p5 >= 0) {
            if(p6 < 0) {
                throw new IllegalArgumentException(new StringBuilder(26).append("negative size: ").append(p6).toString());
            }

            v0 = CheckBoxExt.formatMessage("%s (%s) must not be greater than size (%s)", Arrays.copyOf(new Object[]{p7, Integer.valueOf(p5), Integer.valueOf(p6)}, 3));
        }
        else {
            v0 = CheckBoxExt.formatMessage("%s (%s) must not be negative", Arrays.copyOf(new Object[]{p7, Integer.valueOf(p5)}, 2));
        }

        return v0;
    }

    /**
     * Mirror of formatSizeError for checkIndex and checkRangeBounds, formatting through
     * CheckBoxExt.formatIndexMessage.
     */
    public static String formatIndexError(int p5, int p6, String p7) {
        String v0;
        if(p5 >= 0) {
            if(p6 < 0) {
                throw new IllegalArgumentException(new StringBuilder(26).append("negative size: ").append(p6).toString());
            }

            v0 = CheckBoxExt.formatIndexMessage("%s (%s) must not be greater than size (%s)", Arrays.copyOf(new Object[]{p7, Integer.valueOf(p5), Integer.valueOf(p6)}, 3));
        }
        else {
            v0 = CheckBoxExt.formatIndexMessage("%s (%s) must not be negative", Arrays.copyOf(new Object[]{p7, Integer.valueOf(p5)}, 2));
        }

        return v0;
    }
}
