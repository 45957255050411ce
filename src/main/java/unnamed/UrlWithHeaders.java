/*
 * Value object pairing a URL string with a map of extra HTTP headers; equality and hashing cover
 * both, and the map is compared by its own equals.
 */
package unnamed;

import java.util.Map;

public final class UrlWithHeaders {
    public final String url;
    public final Map additionalHttpHeaders;

    public UrlWithHeaders(String str, Map map) {
        // Rejects a null map with NullPointerException; the url is not checked.
        map.getClass();
        this.url = str;
        this.additionalHttpHeaders = map;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UrlWithHeaders)) {
            return false;
        }
        UrlWithHeaders urlWithHeaders = (UrlWithHeaders) obj;
        return this.url.equals(urlWithHeaders.url) && java.util.Objects.equals(this.additionalHttpHeaders, urlWithHeaders.additionalHttpHeaders);
    }

    @Override
    public final int hashCode() {
        // URL hash times 31 plus the headers map hash.
        return this.additionalHttpHeaders.hashCode() + (this.url.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Url(url=" + this.url + ", additionalHttpHeaders=" + this.additionalHttpHeaders + ')';
    }
}
