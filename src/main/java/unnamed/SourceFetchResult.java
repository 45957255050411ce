/*
 * Immutable result of a fetch that holds the source resource, a MIME type that may be null and the
 * data source, with equality over all three fields.
 */
package unnamed;

public final class SourceFetchResult implements DataResult {
    public final DataSource dataSource;
    public final String mimeType;
    public final ClosableResource source;

    public SourceFetchResult(ClosableResource closableResource, String str, DataSource dataSource) {
        this.source = closableResource;
        this.mimeType = str;
        this.dataSource = dataSource;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // source is compared with equals, mimeType through BrushEquality.isEqual, and
            // dataSource by reference.
            return (obj instanceof SourceFetchResult) && this.source.equals(((SourceFetchResult) obj).source) && BrushEquality.isEqual(this.mimeType, ((SourceFetchResult) obj).mimeType) && this.dataSource == ((SourceFetchResult) obj).dataSource;
        }
        return true;
    }

    public final int hashCode() {
        int iHashCode = this.source.hashCode() * 31;
        String str = this.mimeType;
        // The hash is (source × 31 + mime) × 31 + dataSource, with a null MIME type counting as 0,
        // and it covers the same fields equals checks.
        return this.dataSource.hashCode() + ((iHashCode + (str == null ? 0 : str.hashCode())) * 31);
    }

    public final String toString() {
        return "SourceFetchResult(source=" + this.source + ", mimeType=" + this.mimeType + ", dataSource=" + this.dataSource + ')';
    }
}
