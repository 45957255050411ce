/*
 * Exposes the initial preset value as a shared static default.
 */
package unnamed;

public abstract class DefaultsHolder {
    public static final PresetValue defaultValue = PresetValue.initial;
}
