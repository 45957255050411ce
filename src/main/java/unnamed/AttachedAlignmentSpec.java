/*
 * A fieldless value whose text, hash and equality are fixed. toString names constant alignments,
 * hashCode comes only from constants, and any two instances compare equal.
 */
package unnamed;

public final class AttachedAlignmentSpec {
    @Override
    public final String toString() {
        return "Attached(alwaysMinimize=" + false + ", minimizedAlignment=" + MediaHelper.START_HORIZONTAL + ", expandedAlignment=" + MediaHelper.START_HORIZONTAL + ')';
    }

    @Override
    public final int hashCode() {
        // Built only from literals, so every instance hashes the same, which agrees with equals
        // treating all instances as equal.
        int hash = HashUtils.combineFloat(-1.0F, Boolean.hashCode(false) * 31, 31);
        return Float.hashCode(-1.0F) + hash;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AttachedAlignmentSpec) {
                HorizontalAlignment alignment = MediaHelper.START_HORIZONTAL;
                if (alignment.equals(alignment) && alignment.equals(alignment)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
