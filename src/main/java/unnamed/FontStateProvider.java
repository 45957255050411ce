package unnamed;

public interface FontStateProvider extends LiveFlag {
    /**
     * Adds a setter to the readable value of LiveFlag.
     */
    void setValue(Object obj);
}
