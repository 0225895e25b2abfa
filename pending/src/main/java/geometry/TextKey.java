/*
 * Library-internal, immutable key for text made of segments, a symbol, a size, a font family and a
 * style.
 */
package geometry;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.List;

import shapes.Segment;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public final class TextKey {
   public final List<Segment> items;
   public final char symbol;
   public final double size;
   public final String family;
   public final String style;

   public TextKey(ArrayList items, char symbol, double size, String family, String style) {
      this.items = items;
      this.symbol = symbol;
      this.size = size;
      this.family = family;
      this.style = style;
   }

   // The char is widened to int and mixed in with the usual 31 multiplier. For symbol 'A' (65),
   // this is (65*31 + first.hashCode())*31 + second.hashCode(), and any overflow wraps in int
   // arithmetic. A null string throws NullPointerException.
   public static int computeHash(char symbol, String first, String second) {
      return ((symbol + 0) * 31 + first.hashCode()) * 31 + second.hashCode();
   }

   @Override
   public final int hashCode() {
      // Only symbol, style and family feed the hash, so items and size don't change it.
      return computeHash(this.symbol, this.style, this.family);
   }
}
