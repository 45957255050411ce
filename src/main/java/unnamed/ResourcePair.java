/*
 * Plain holder pairing an AlignmentSpec with an AppHolder; it adds no behaviour.
 */
package unnamed;

public final class ResourcePair {
    public final AlignmentSpec alignment;
    public final AppHolder placeable;

    public ResourcePair(AlignmentSpec alignment, AppHolder placeable) {
        this.alignment = alignment;
        this.placeable = placeable;
    }
}
