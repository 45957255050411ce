/*
 * Immutable value for a denied permission; equality, hash and text form all rest on the single
 * flag.
 */
package unnamed;

/**
 * Denied(shouldShowRationale): the permission has been denied,
 * and whether the rationale should be shown.
 */
public final class DeniedState implements PermissionState {
    public final boolean shouldShowRationale;

    public DeniedState(final boolean shouldShowRationale) {
        this.shouldShowRationale = shouldShowRationale;
    }

    @Override
    public final boolean equals(final Object obj) {
        // Two distinct instances with the same flag are equal, so callers can compare states with
        // equals instead of identity.
        return this == obj || (obj instanceof DeniedState && this.shouldShowRationale == ((DeniedState)obj).shouldShowRationale);
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.shouldShowRationale);
    }

    @Override
    public final String toString() {
        // Example: a true flag gives Denied(shouldShowRationale=true).
        return "Denied(shouldShowRationale=" + this.shouldShowRationale + ")";
    }
}
