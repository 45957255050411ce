/*
 * Tracks its container's size, packed into a long, and reacts when that size shrinks along the
 * node's orientation by launching an animation meant to keep the rectangle from `anchors` in view.
 * Packed longs hold two 32-bit halves: orientation ordinal 0 uses the low half with top/bottom,
 * and ordinal 1 uses the high half with left/right. computeOffset asks the ScrollSpec for a
 * distance along that axis. isWithinThreshold treats a distance of at most 0.5 as already in
 * place. onOffsetChanged compares the anchor's fit before and after the shrink, and
 * launchAnimation starts the coroutine that performs the move.
 */
package unnamed;

public final class AnimatedOffsetNode extends ModifierNode implements LocalConsumerNode, SizeAwareNode {
    /**
     * When null, the spec is resolved from the LOCAL_SPEC node local at each use.
     */
    public ScrollSpec animationSpec;
    public final ScrollFlingController bounds;
    public final ValueSupplier anchors;
    /**
     * Its items are read as an ObjectArrayList of AnchorRequest, whose rectProvider returns a
     * Config or null.
     */
    public final ShaderWrapper anchorList;
    /**
     * -1 means "not measured yet"; getCurrentOffset reports that as 0.
     */
    public long currentOffset;
    public boolean isAnimating;
    public boolean isLaunching;
    public boolean isReversed;
    public Orientation orientation;

    public AnimatedOffsetNode(Orientation orientation, ScrollFlingController scrollFlingController, boolean flag, ScrollSpec scrollSpec, ValueSupplier supplier) {
        this.orientation = orientation;
        this.bounds = scrollFlingController;
        this.isReversed = flag;
        this.animationSpec = scrollSpec;
        this.anchors = supplier;
        this.anchorList = new ShaderWrapper((byte) 3);
        this.currentOffset = -1L;
    }

    /**
     * Mask bit 1 swaps in the node's current size for offset, and bit 2 forces extra to 0; the
     * result is true when both halves of the packed distance are within 0.5 in absolute value.
     */
    public static boolean isWithinThreshold(AnimatedOffsetNode node, Config config, long offset, long extra, int mask) {
        long result = node.computeOffset(config, (mask & 1) != 0 ? node.getCurrentOffset() : offset, (mask & 2) != 0 ? 0L : extra);
        return Math.abs(Float.intBitsToFloat((int) (result >> 32))) <= 0.5F
                && Math.abs(Float.intBitsToFloat((int) (result & 0xffffffffL))) <= 0.5F;
    }

    @Override
    public final boolean autoInvalidate() {
        return false;
    }

    public final float findAnchorOffset(ScrollSpec spec, long offset) {
        long currentOffset = this.currentOffset;
        ObjectArrayList requests = (ObjectArrayList) anchorList.items;
        int i = requests.size - 1;
        Object[] elements = requests.elements;
        int length = elements.length;
        Config fallback = null;
        Config anchor;
        // The walk starts from the last request index only when that index is inside the backing
        // array.
        if (i < length) {
            anchor = null;
            // walk the requests from the newest and stop at the first one that no longer fits
            for (; i >= 0; i--) {
                Config candidate = (Config) ((AnchorRequest) elements[i]).rectProvider.invoke();
                if (candidate != null) {
                    long size = candidate.getSize();
                    long containerSize = SizeUtils.toSize(getCurrentOffset());
                    int ordinal = orientation.ordinal();
                    int compare;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            ErrorLog.unreachable();
                            return 0.0F;
                        }
                        compare = Float.compare(Float.intBitsToFloat((int) (size >> 32)),
                                Float.intBitsToFloat((int) (containerSize >> 32)));
                    } else {
                        compare = Float.compare(Float.intBitsToFloat((int) (size & 0xffffffffL)),
                                Float.intBitsToFloat((int) (containerSize & 0xffffffffL)));
                    }
                    // A candidate larger than the container on the axis ends the walk; it is kept
                    // only if no fitting candidate was seen, otherwise the last fitting one
                    // reached stays as the anchor.
                    if (compare > 0) {
                        if (anchor == null) {
                            anchor = candidate;
                        }
                        break;
                    }
                    anchor = candidate;
                }
            }
        } else {
            anchor = null;
        }
        // With no usable request, the `anchors` supplier is consulted only while an animation is
        // running; otherwise there is nothing to move toward and 0 is returned.
        if (anchor == null) {
            if (isAnimating) {
                fallback = (Config) anchors.invoke();
            }
            if (fallback == null) {
                return 0.0F;
            }
            anchor = fallback;
        }
        long containerSize = SizeUtils.toSize(currentOffset);
        int ordinal = orientation.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                float left = anchor.left;
                // Distance is computed from the anchor's start relative to the offset's component,
                // the anchor's extent, and the container's extent on the same axis.
                return spec.calculateDistance(left - (int) (offset >> 32), anchor.right - left, Float.intBitsToFloat((int) (containerSize >> 32)));
            }
            ErrorLog.unreachable();
            return 0.0F;
        }
        float top = anchor.top;
        return spec.calculateDistance(top - (int) (offset & 0xffffffffL), anchor.bottom - top, Float.intBitsToFloat((int) (containerSize & 0xffffffffL)));
    }

    public final long getCurrentOffset() {
        long currentOffset = this.currentOffset;
        return PackedSize.areEqual(currentOffset, -1L) ? 0L : currentOffset;
    }

    /**
     * The spec is resolved before the isLaunching check, and Checks.fail reports a launch
     * attempted while another is marked running.
     */
    public final void launchAnimation(long offset) {
        ScrollSpec spec = this.animationSpec;
        ScrollSpec resolvedSpec = spec == null ? (ScrollSpec) NodeLocals.currentValueOf(this, ScrollSpecLocals.LOCAL_SPEC) : spec;
        if (isLaunching) {
            Checks.fail("launchAnimation called when previous animation was running");
        }
        ScrollAnimationSpec defaultAnimation = ScrollSpecDefaults.DEFAULT_ANIMATION;
        UpdatableAnimation animation = new UpdatableAnimation(defaultAnimation);
        CoroutineScope scope = getCoroutineScope();
        LaunchAnimationLambda block = new LaunchAnimationLambda(this, animation, resolvedSpec, offset, null);
        // UNDISPATCHED starts the block immediately on the calling thread, up to its first
        // suspension.
        Launcher.launch(scope, null, CoroutineStart.UNDISPATCHED, block, 1);
    }

    /**
     * Example for ordinal 0: top 100, bottom 150 and an extra low half of 20 give
     * calculateDistance(80, 50, container height), placed in the low half with 0 in the high half.
     */
    public final long computeOffset(Config config, long offset, long extra) {
        long containerSize = SizeUtils.toSize(offset);
        int ordinal = orientation.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                ScrollSpec spec = this.animationSpec;
                ScrollSpec resolvedSpec = spec == null ? (ScrollSpec) NodeLocals.currentValueOf(this, ScrollSpecLocals.LOCAL_SPEC) : spec;
                float left = config.left;
                return (long) Float.floatToRawIntBits(resolvedSpec.calculateDistance(left - (int) (extra >> 32), config.right - left,
                        Float.intBitsToFloat((int) (containerSize >> 32)))) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL;
            }
            ErrorLog.unreachable();
            return 0L;
        }
        ScrollSpec spec = this.animationSpec;
        ScrollSpec resolvedSpec = spec == null ? (ScrollSpec) NodeLocals.currentValueOf(this, ScrollSpecLocals.LOCAL_SPEC) : spec;
        float top = config.top;
        float distance = resolvedSpec.calculateDistance(top - (int) (extra & 0xffffffffL), config.bottom - top, Float.intBitsToFloat((int) (containerSize & 0xffffffffL)));
        return (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(distance) & 0xffffffffL;
    }

    @Override
    public final void onOffsetChanged(long offset) {
        // The previous size is read through getCurrentOffset, so a first measurement compares
        // against 0 and cannot count as shrinking.
        long previous = getCurrentOffset();
        this.currentOffset = offset;
        int ordinal = orientation.ordinal();
        int comparison;
        if (ordinal != 0) {
            if (ordinal != 1) {
                ErrorLog.unreachable();
                return;
            }
            comparison = BrushEquality.compare((int) (offset >> 32), (int) (previous >> 32));
        } else {
            comparison = BrushEquality.compare((int) (offset & 0xffffffffL), (int) (previous & 0xffffffffL));
        }
        // only react when the container shrank
        if (comparison < 0) {
            // The shrink amount is packed into the axis half; for example, a vertical height
            // dropping from 800 to 500 gives a low half of 300, while a reversed layout gives 0.
            long delta = !isReversed
                    ? orientation == Orientation.Vertical ? (int) (previous & 0xffffffffL) - (int) (offset & 0xffffffffL) & 0xffffffffL
                    : (long) ((int) (previous >> 32) - (int) (offset >> 32)) << 32 : 0L;
            Config config = (Config) anchors.invoke();
            // The animation starts only if the anchor fit at the old size with no shift, no longer
            // fits at the new size shifted by delta, and nothing is already animating or
            // launching.
            if (config != null && !isLaunching && !isAnimating && isWithinThreshold(this, config, previous, 0L, 2) && !isWithinThreshold(this, config, 0L, delta, 1)) {
                // isAnimating is set before launching, so findAnchorOffset can fall back to the
                // `anchors` supplier during the run.
                isAnimating = true;
                launchAnimation(delta);
            }
        }
    }
}
