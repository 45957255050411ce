/*
 * Maps a ModifierChain to another, given a boolean flag.
 */
package unnamed;

public interface Transformer {
    ModifierChain transform(ModifierChain modifierChain, boolean z);
}
