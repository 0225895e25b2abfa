/*
 * Immutable record of a named advance with float width and height, fixed at construction.
 */
package geometry;

public final class Advance {
   public final String name;
   public final float height;
   public final float width;

   public Advance(String name, float width, float height) {
      this.name = name;
      this.height = height;
      this.width = width;
   }
}
