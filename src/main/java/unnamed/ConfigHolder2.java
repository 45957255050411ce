/*
 * Holds one shared ColorScheme, built once at class load from DefaultConfig.DEFAULT.
 */
package unnamed;

public abstract class ConfigHolder2 {
    public static final ColorScheme config;

    static {
        DefaultConfig defaultConfig = DefaultConfig.DEFAULT;
        config = new ColorScheme(127448943, false, defaultConfig);
    }
}
