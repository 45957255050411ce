/*
 * Mutable holder for an enabled flag and a label that builds a ConfigSpec. Every other ConfigSpec
 * argument is fixed to null, true or false.
 */
package unnamed;

public final class ConfigBuilder {

    public boolean enabled;
    public String label;

    public ConfigBuilder() {

    }

    public ConfigBuilder(boolean enabled, String label) {
        this.enabled = enabled;
        this.label = label;
    }

    public ConfigSpec build() {
        return new ConfigSpec(this.enabled, this.label, null, true, null, null, false, null, null);
    }

}
