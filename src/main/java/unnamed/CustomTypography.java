/*
 * Value holder for a font family; its equality, hash code and text form depend only on that
 * family.
 */
package unnamed;

public final class CustomTypography {
   public final FontFamilySpec fontFamily;

   public CustomTypography(FontFamilySpec fontFamily) {
      this.fontFamily = fontFamily;
   }

   @Override
   public final boolean equals(Object obj) {
      // An instance is equal to itself without reading fontFamily; in every other case fontFamily
      // must be non-null, or equals and hashCode throw NullPointerException.
      if (this != obj) {
         if (!(obj instanceof CustomTypography)) {
            return false;
         }

         if (!this.fontFamily.equals(((CustomTypography)obj).fontFamily)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      return this.fontFamily.hashCode();
   }

   @Override
   public final String toString() {
      return "CustomTypography(fontFamily=" + this.fontFamily + ")";
   }
}
