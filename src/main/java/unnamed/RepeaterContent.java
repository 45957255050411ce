/*
 * Draws a group of contents several times. Each copy is placed by a transform evaluated at its
 * index plus an animated offset, and is faded between a start and an end opacity. The constructor
 * registers the copies, offset and transform animations on the layer and observes them, so any
 * change invalidates the drawable. absorb must run before buildPath, computeBounds or drawOn,
 * because it fills contents by taking over the elements that come before this one in the shared
 * content list.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public final class RepeaterContent implements CanvasContent, PathSource, GreedyContent, AnimationObserver, ListsListener {
    public final AnimatedValue copiesAnimation;
    public ContentGroup contents;
    public final DrawableHost drawable;
    public final boolean hidden;
    public final LayerNode layer;
    public final AnimatedValue offsetAnimation;
    /**
     * Reused by every buildPath call, so a path that was returned is rebuilt by the next call.
     */
    public final Path repeatedPath = new Path();
    public final TransformAnimation transform;
    /**
     * Scratch matrix shared by buildPath and drawOn; each use sets it completely before reading
     * it.
     */
    public final Matrix tempMatrix = new Matrix();

    public RepeaterContent(DrawableHost drawable, LayerNode layer, RepeaterSpec spec) {
        this.drawable = drawable;
        this.layer = layer;
        this.hidden = spec.hidden;
        AnimatedValue copies = spec.copies.createAnimation();
        this.copiesAnimation = copies;
        layer.addAnimation(copies);
        copies.addObserver(this);
        AnimatedValue offset = ((AnimatableFloat) spec.offset).createAnimation();
        this.offsetAnimation = offset;
        layer.addAnimation(offset);
        offset.addObserver(this);
        AnimatableTransformSpec transformSpec = (AnimatableTransformSpec) spec.transform;
        transformSpec.getClass();
        TransformAnimation transform = new TransformAnimation(transformSpec);
        this.transform = transform;
        transform.attachTo(layer);
        transform.addObserver(this);
    }

    @Override
    public final void onAnimationUpdate() {
        this.drawable.invalidateSelf();
    }

    @Override
    public final void onListsChanged(List list, List list2) {
        this.contents.onListsChanged(list, list2);
    }

    @Override
    public final void computeBounds(RectF bounds, Matrix matrix, boolean withParents) {
        // Bounds come from the contents alone, without the per-copy transforms.
        this.contents.computeBounds(bounds, matrix, withParents);
    }

    @Override
    public final void absorb(ListIterator listIterator) {
        // Runs only once: after contents is set, later calls leave the list untouched.
        if (this.contents == null) {
            // Move back to this element, then take over every element before it
            while (listIterator.hasPrevious() && listIterator.previous() != this) {
            }
            ArrayList arrayList = new ArrayList();
            while (listIterator.hasPrevious()) {
                arrayList.add((ListsListener) listIterator.previous());
                listIterator.remove();
            }
            // The elements were collected backwards, so reversing the list restores their original
            // order.
            Collections.reverse(arrayList);
            this.contents = new ContentGroup(this.drawable, this.layer, this.hidden, arrayList, null);
        }
    }

    @Override
    public final Path buildPath() {
        Path contentPath = this.contents.buildPath();
        Path path = this.repeatedPath;
        path.reset();
        float copies = ((Float) this.copiesAnimation.currentValue()).floatValue();
        float offset = ((Float) this.offsetAnimation.currentValue()).floatValue();
        // The copy count is truncated, so 3.7 copies gives indices 2, 1 and 0, placed by matrixFor
        // at 2 + offset, 1 + offset and offset.
        for (int i = ((int) copies) - 1; i >= 0; i--) {
            Matrix copyMatrix = this.transform.matrixFor(((float) i) + offset);
            Matrix matrix = this.tempMatrix;
            matrix.set(copyMatrix);
            path.addPath(contentPath, matrix);
        }
        return path;
    }

    @Override
    public final void drawOn(Canvas canvas, Matrix matrix, int alpha, ShadowSpec shadow) {
        float copies = ((Float) this.copiesAnimation.currentValue()).floatValue();
        float offset = ((Float) this.offsetAnimation.currentValue()).floatValue();
        TransformAnimation transform = this.transform;
        // Both opacity values are divided by 100, which turns percentages into factors between 0
        // and 1.
        float startOpacity = ((Float) transform.startOpacity.currentValue()).floatValue() / 100.0f;
        float endOpacity = ((Float) transform.endOpacity.currentValue()).floatValue() / 100.0f;
        int copy = (int) copies;
        // Copies are drawn from the highest index down to 0, so copy 0 is painted last, on top.
        while (true) {
            copy--;
            if (copy >= 0) {
                // The fraction copy / copies chooses where a copy sits between the start and end
                // opacity, so with 4 copies, copy 2 uses 0.5. The interpolated factor then scales
                // the incoming alpha.
                Matrix copyMatrix = this.tempMatrix;
                copyMatrix.set(matrix);
                copyMatrix.preConcat(transform.matrixFor(((float) copy) + offset));
                // Opacity moves from the start to the end value across the copies
                this.contents.drawOn(canvas, copyMatrix, (int) (Interpolation.lerp(startOpacity, endOpacity, ((float) copy) / copies) * ((float) alpha)), shadow);
            } else {
                return;
            }
        }
    }
}
