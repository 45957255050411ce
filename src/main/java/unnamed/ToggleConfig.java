/*
 * Adds a mutable enabled flag and a toggle state to ToggleBase.
 */
package unnamed;

public final class ToggleConfig extends ToggleBase {
  public boolean enabled;
  public ToggleState state;
}
