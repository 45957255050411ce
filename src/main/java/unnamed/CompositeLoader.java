/*
 * Builds start, end and offset keyframe animations from the trim settings. Each one is registered
 * with the layer and reports its changes here. Every change is then re-announced to this object's
 * own listener list. The hidden and type settings are copied unchanged into enabled and count.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CompositeLoader
        implements ListsListener, ValueListener {
    public final ArrayList listeners = new ArrayList();

    public final boolean enabled;
    public final int count;
    public final KeyframeAnimation first;
    public final KeyframeAnimation second;
    public final KeyframeAnimation third;

    public CompositeLoader(AnimationLayer layer, TrimSettings settings) {

        this.enabled = settings.hidden;
        this.count = settings.type;
        this.first = settings.start.createAnimation();
        this.second = settings.end.createAnimation();
        this.third = settings.offset.createAnimation();
        // Layer registration and listener subscription both happen in the constructor, so the
        // three animations report changes as soon as construction ends.
        layer.addAnimation(this.first);
        layer.addAnimation(this.second);
        layer.addAnimation(this.third);
        this.first.addListener(this);
        this.second.addListener(this);
        this.third.addListener(this);

    }


    public void addListener(ValueListener listener) {

        this.listeners.add(listener);

    }


    @Override
    public final void onListsChanged(List list, List list1) {
    }

    @Override
    public final void onValueChanged() {

        // size() is re-read on each pass, so a listener added during notification is also called.
        // Listeners run in the order they were added.
        for (int i = 0; i < this.listeners.size(); i++) {
            ((ValueListener) this.listeners.get(i)).onValueChanged();
        }
    }


}
