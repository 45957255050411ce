package unnamed;

public interface FontStateProvider extends androidx.compose.runtime.State {
    /**
     * Adds a setter to the readable value of State.
     */
    void setValue(Object obj);
}
