/*
 * A mutable holder behind StateHolder: each setter stores its argument as given, with no null
 * check or copy, and isEnabled returns the last value passed to setEnabled, false until then.
 */
package unnamed;

public final class ToggleState implements StateHolder {
    public boolean enabled;
    public Config config;
    public Action1 primaryHandler;
    public Action1 secondaryHandler;
    /**
     * Eight DensityScope slots with no accessors in this class, so callers read and write the
     * public fields directly.
     */
    public DensityScope first, second, third, fourth, fifth, sixth, seventh, eighth;

    @Override
    public void setPrimaryHandler(HandlerAction handler) {
        primaryHandler = handler;
    }

    @Override
    public void setSecondaryHandler(HandlerAction handler) {
        secondaryHandler = handler;
    }

    @Override
    public void setConfig(Config config) {
        this.config = config;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
