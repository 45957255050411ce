/*
 * Runs a caller-supplied setup action on itself and serves its StatusLine tree as the item
 * provider.
 */
package unnamed;

public final class ContentBuilder extends UiUtils {
    public static final ByteCodecC DEFAULT_SPEC = new ByteCodecC((byte) 19);
    public final Binding owner = new Binding(this);
    public final StatusLine tree = new StatusLine();

    public ContentBuilder(Action1 action1) {
        // Fields are already initialized when the action runs.
        action1.invoke(this);
    }

    @Override
    public final StatusLine getItemProvider() {
        return this.tree;
    }
}
