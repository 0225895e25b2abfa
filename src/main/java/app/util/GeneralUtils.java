/*
 * Static helpers for purchase pricing, context and view lookups, count-down day arithmetic, JSON
 * filling, byte buffer reading and a hash step. The class also provides do-nothing
 * AnalyticsTracker and SessionListener methods, and its two shared instances can stand in wherever
 * those listeners are needed. The helpers share no state; only getReadStateHandler stores
 * anything, as a tag on the given view.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;

import app.analytics.EventTracker;
import app.data.CountDownEventDbData;
import app.purchase.Period;
import app.purchase.PurchaseProduct;
import app.widget10.AppUtils;

import com.android.billingclient.api.SkuDetails;
import com.google.protobuf.GeneratedMessageLite;


import com.box.picai.R;


import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import markread.MarkReadManager;

import org.json.JSONException;
import org.json.JSONObject;

import session.SessionListener;

/**
 * Assorted helpers and no-op listener implementations.
 */
// The measurement-flag getter R8 merged into this class (h2_2.b through f4.r9_2, a
// play-services-measurement internal) is dropped: nothing uses this class as an h2_2.
public final class GeneralUtils implements AnalyticsTracker, SessionListener {

  public static final GeneralUtils instance = new GeneralUtils();

  public static final GeneralUtils secondaryInstance = new GeneralUtils();

  public static final PurchaseProduct toPurchaseProduct(SkuDetails details, Period period) {
    String sku = details.getSku();
    // price in hundredths of the currency unit
    int price = kotlin.math.MathKt.roundToInt(details.getPriceAmountMicros() / 1E06F * 100.0F);
    String symbol = Currency.getInstance(details.getPriceCurrencyCode()).getSymbol();
    return new PurchaseProduct(sku, price, symbol, period, details);
  }

  /**
   * Unwraps ContextWrapper base contexts recursively until an Activity appears; returns null when
   * the chain ends in another context or a null base.
   */
  public static final Context findActivityContext(Context context) {
    if (context instanceof Activity) {
      return context;
    }
    if (context instanceof ContextWrapper) {
      Context baseContext = ((ContextWrapper) context).getBaseContext();
      if (baseContext != null) {
        return findActivityContext(baseContext);
      }
    }
    return null;
  }

  public static final String formatDaysSince(CountDownEventDbData eventDbData) {
    try {
      Calendar today = Calendar.getInstance();
      // Fields 11 to 14 are hour of day, minute, second and millisecond, so today is truncated to
      // local midnight.
      today.set(11, 0);
      today.set(12, 0);
      today.set(13, 0);
      today.set(14, 0);
      Calendar date = Calendar.getInstance();
      Date eventDate = AppUtils.dateFormat.parse(eventDbData.eventDate);
      if (eventDate != null) {
        date.setTime(eventDate);
      }

      // Negative mode counts days until the event, otherwise days since it: an event three days
      // ahead gives 3 in negative mode, and one ten days past gives 10 otherwise; the division
      // truncates toward zero.
      if (isNegativeMode(eventDbData)) {
        return String.valueOf((localMillis(date) - localMillis(today)) / (long) 86400000);
      } else {
        return String.valueOf((localMillis(today) - localMillis(date)) / (long) 86400000);
      }
    } catch (ParseException e) {
      // The checked ParseException leaves unwrapped through rethrow, so this method declares no
      // throws clause.
      throw rethrow(e);
    }
  }

  public static final boolean isActivityGone(View view) {
    Context activityContext = findActivityContext(view.getContext());
    Activity activity = activityContext instanceof Activity ? (Activity) activityContext : null;
    return activity == null || activity.isDestroyed();
  }

  public static final boolean isNegativeMode(CountDownEventDbData eventDbData) {
    return Objects.equals(eventDbData.countMode, "mode_negative");
  }

  /**
   * Puts every pair into the JSON object; pairs that cannot be put are skipped.
   */
  public static final void putAllFields(JSONObject json, kotlin.Pair... pairs) {
    // Each first element must be a String; only JSONException is swallowed, so other failures
    // still propagate.
    for (kotlin.Pair pair : pairs) {
      try {
        json.put((String) pair.getFirst(), pair.getSecond());
      } catch (JSONException ignored) {
      }
    }
  }

  public static final ByteBuffer readFileChunk(FileChannel channel, long offset, int chunkSize) throws IOException {
    ByteBuffer chunk = ByteBuffer.allocate(chunkSize);
    channel.position(offset);
    // One read may fill fewer than chunkSize bytes, and the buffer comes back unflipped with its
    // position after the bytes read.
    channel.read(chunk);
    chunk.order(ByteOrder.LITTLE_ENDIAN);
    return chunk;
  }

  public static final ByteBuffer sliceBuffer(ByteBuffer buffer, int offset, int capacity) {
    byte[] array = buffer.array();
    // Copies from the backing array, so offset counts from the array start, not from position;
    // offset 4 and capacity 8 copy bytes 4 to 11 into an independent buffer.
    return ByteBuffer.wrap(kotlin.collections.ArraysKt.copyOfRange(array, offset, capacity + offset)).order(buffer.order());
  }

  public static final MarkReadManager getReadStateHandler(RecyclerView rv) {
    // The manager is cached as a view tag, so repeated calls on one RecyclerView return the
    // instance created on first use.
    int key = R.id.widget_rv_read_state_handler;
    Object tag = rv.getTag(key);
    MarkReadManager readStateHandler = tag instanceof MarkReadManager ? (MarkReadManager) tag : null;
    if (readStateHandler == null) {
      readStateHandler = new MarkReadManager(rv);
      rv.setTag(key, readStateHandler);
    }

    return readStateHandler;
  }

  // Murmur3 mixing step for a single 32-bit block.
  public static int mixHash(int hash) {
    // The two multipliers are the Murmur3 constants, and the multiplications rely on int overflow
    // wrapping.
    int k = hash * -862048943;
    k = Integer.rotateLeft(k, 15);
    return k * 461845907;
  }

  public static boolean equalsNullSafe(String firstIdString, Object appInstanceId) {
    final boolean result;
    // Reference equality covers two nulls; otherwise a null first string gives false, and
    // String.equals gives false for non-String arguments.
    if (firstIdString == appInstanceId) {
      result = true;
    } else if (firstIdString == null) {
      result = false;
    } else {
      result = firstIdString.equals(appInstanceId);
    }
    return result;
  }

  /**
   * Maps 0, 1 and 2 to 1, 2 and 3; any other input, such as 5 or -1, falls back to 1.
   */
  public static int mapSizeToTier(int i) {
    int result = 1;
    for (int t : new int[]{1, 2, 3}) {
      if (t != 0) {
        if (t - 1 == i) {
          result = t;
        }
      } else {
        throw null;
      }
    }

    return result;
  }

  // Wall-clock millis, so each local day spans exactly 86400000 regardless of daylight saving.
  static long localMillis(Calendar c) {
    return c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
  }

  // Throws a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Never returns; the RuntimeException return type lets callers write throw rethrow(e) so the
    // compiler sees a terminating statement.
    throw (T) thrown;
  }

  @Override
  public void addListener(final EventTracker eventTracker) {}

  @Override
  public boolean isCancelled() {
    // Always reports not cancelled, and the other overrides do nothing.
    return false;
  }

  @Override
  public void login(String loginUrl) {

  }

  @Override
  public void track(GeneratedMessageLite event) {

  }
}
