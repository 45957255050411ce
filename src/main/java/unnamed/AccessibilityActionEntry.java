/*
 * Pairs a text label with a SlotBinding action and gives the pair value semantics: equality,
 * hashing and the printed form all come from exactly these two fields.
 */
package unnamed;

public final class AccessibilityActionEntry {
    public final String label;
    public final SlotBinding action;

    public AccessibilityActionEntry(String str, SlotBinding slotBinding) {
        this.label = str;
        this.action = slotBinding;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccessibilityActionEntry)) {
            return false;
        }
        AccessibilityActionEntry accessibilityActionEntry = (AccessibilityActionEntry) obj;
        return BrushEquality.areEqual(this.label, accessibilityActionEntry.label) && BrushEquality.areEqual(this.action, accessibilityActionEntry.action);
    }

    @Override
    public final int hashCode() {
        String str = this.label;
        // Label hash times 31 plus action hash, each null counting as 0; a null label with a null
        // action hashes to 0.
        return (this.action == null ? 0 : this.action.hashCode()) + ((str == null ? 0 : str.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "AccessibilityAction(label=" + this.label + ", action=" + this.action + ')';
    }
}
