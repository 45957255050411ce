/*
 * Value object pairing a ClientKey with a CredentialOperation for use as a lookup key. equals
 * compares both fields with a null-tolerant check, hashCode hashes the same two fields in order,
 * and toString lists them by name.
 */
package unnamed;

import java.util.Arrays;

public final class FeatureCacheKey {
    public final ClientKey key;
    public final CredentialOperation feature;

    public FeatureCacheKey(ClientKey key, CredentialOperation feature) {
        this.key = key;
        this.feature = feature;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && (obj instanceof FeatureCacheKey)) {
            FeatureCacheKey featureCacheKey = (FeatureCacheKey) obj;
            if (UiHelpers2.equalsNullable(this.key, featureCacheKey.key) && UiHelpers2.equalsNullable(this.feature, featureCacheKey.feature)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Null fields hash as 0 inside Arrays.hashCode, consistent with the null-tolerant equals.
        return Arrays.hashCode(new Object[]{this.key, this.feature});
    }

    @Override
    public final String toString() {
        MediaInfo helper = new MediaInfo(this);
        helper.add(this.key, "key");
        helper.add(this.feature, "feature");
        return helper.toString();
    }
}
