/*
 * Marker interface that adds no members to ComposeScope.
 */
package unnamed;

public interface ComposeSlotScope extends ComposeScope {
}
