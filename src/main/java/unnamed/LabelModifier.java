/*
 * A node holding a mutable label, which returns itself as the parent data.
 */
package unnamed;

public final class LabelModifier extends UiNodeBase implements ParentDataProvider {
    public String label;

    @Override
    public final Object modifyParentData(Defaults2 defaults2, Object obj) {
        return this;
    }
}
