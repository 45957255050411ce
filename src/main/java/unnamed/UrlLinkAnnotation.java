/*
 * Link annotation holding a URL and an optional style. Equality and hashing use both, while
 * toString shows only the URL.
 */
package unnamed;

public final class UrlLinkAnnotation extends LinkAnnotationBase {
   public final String url;
   public final LinkStyle linkStyle;

   public UrlLinkAnnotation(String url, LinkStyle linkStyle) {
      this.url = url;
      this.linkStyle = linkStyle;
   }

   @Override
   public final LinkStyle getLinkStyle() {
      return this.linkStyle;
   }

   @Override
   public final boolean equals(Object o) {
      if (this != o) {
         if (o instanceof UrlLinkAnnotation) {
            UrlLinkAnnotation other = (UrlLinkAnnotation) o;
            String otherUrl = other.url;
            if (this.url.equals(otherUrl) && Equality.areEqual(this.linkStyle, other.linkStyle)) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      int hash = this.url.hashCode() * 31;
      LinkStyle linkStyle = this.linkStyle;
      // A null style counts as 0, and the sum is multiplied by 31 once more: a URL hash of 1 with
      // no style gives (31 + 0) × 31 = 961.
      return (hash + (linkStyle != null ? linkStyle.hashCode() : 0)) * 31;
   }

   @Override
   public final String toString() {
      return StringHelpers.appendClosing(new StringBuilder("LinkAnnotation.Url(url="), this.url, ')');
   }
}
