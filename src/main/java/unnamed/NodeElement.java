/*
 * A modifier element that carries the settings for an ElementNode. create builds a fresh node from
 * them. update pushes them into an existing node and resets that node's pending state only when
 * the owner changes. equals and hashCode are derived from the same fields, plus a fixed false in
 * the hash.
 */
package unnamed;

final class NodeElement extends ModifierElement {
    public final OwnerState owner;
    public final ScopeState scopeState;
    public final LayoutState layoutState;
    public final boolean enabled;
    public final InteractionHolder interactionSource;
    public final Action0 config;

    public NodeElement(OwnerState owner, ScopeState scopeState, LayoutState layoutState, boolean enabled, InteractionHolder interactionSource, Action0 config) {
        this.owner = owner;
        this.scopeState = scopeState;
        this.layoutState = layoutState;
        this.enabled = enabled;
        this.interactionSource = interactionSource;
        this.config = config;
    }

    @Override
    public ModifierNode create() {
        // The false and null arguments are constants, passed the same way here and in update.
        // owner is not a constructor parameter, so it is assigned afterwards.
        ElementNode node = new ElementNode(this.scopeState, this.layoutState, false, this.enabled, null, this.interactionSource, this.config);
        node.owner = this.owner;
        return node;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && NodeElement.class == other.getClass()) {
            NodeElement that = (NodeElement) other;
            // owner and config are compared by identity, and scopeState and layoutState through
            // areEqual. interactionSource is compared with equals, so it must not be null. Nor may
            // owner or config be null, since hashCode calls their hashCode.
            return this.owner == that.owner && BrushEquality.areEqual(this.scopeState, that.scopeState) && BrushEquality.areEqual(this.layoutState, that.layoutState) && this.enabled == that.enabled && this.interactionSource.equals(that.interactionSource) && this.config == that.config;
        }
        return false;
    }

    @Override
    public void update(ModifierNode node) {
        ElementNode node2 = (ElementNode) node;
        OwnerState previousOwner = node2.owner;
        OwnerState currentOwner = this.owner;
        // Only a change of owner clears the node's pending state. updateState below runs on every
        // update either way.
        if (previousOwner != currentOwner) {
            node2.owner = currentOwner;
            AppUtils2.clearPendingState(node2);
        }
        node2.updateState(this.scopeState, this.layoutState, false, this.enabled, null, this.interactionSource, this.config);
    }

    @Override
    public int hashCode() {
        // Hashes the fields in order with multiplier 31. A null scopeState or layoutState
        // contributes 0. A fixed false is mixed in after layoutState, and interactionSource enters
        // through its value field.
        int hash = this.owner.hashCode() * 31;
        ScopeState scopeState = this.scopeState;
        int hash2 = (hash + (scopeState != null ? scopeState.hashCode() : 0)) * 31;
        LayoutState layoutState = this.layoutState;
        return this.config.hashCode() + StringUtils.mixValue(this.interactionSource.value, LogUtils.mixBoolean(LogUtils.mixBoolean((hash2 + (layoutState != null ? layoutState.hashCode() : 0)) * 31, 31, false), 31, this.enabled), 31);
    }
}
