/*
 * Library-internal container for three PointF values that stay fixed as references but whose
 * coordinates can still change.
 */
package geometry;

import android.graphics.PointF;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public final class PointTriple {
   public final PointF first;
   public final PointF second;
   public final PointF third;

   // Starts with three fresh points at the origin, so no field is ever null from this constructor.
   public PointTriple() {
      this.first = new PointF();
      this.second = new PointF();
      this.third = new PointF();
   }

   // Stores the given references as they are, so later changes to those PointF objects show
   // through this triple.
   public PointTriple(PointF first, PointF second, PointF third) {
      this.first = first;
      this.second = second;
      this.third = third;
   }
}
