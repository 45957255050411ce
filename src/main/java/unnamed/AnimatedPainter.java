/*
 * Paints by handing each draw to an AsyncState, passing the alpha and color filter stored by
 * applyAlpha and applyColorFilter. The constructor registers an InvalidationListener on the state
 * before keeping it, and sizeState supplies the intrinsic size. When flipRtl holds true and the
 * layout is right-to-left, the draw runs inside a saved canvas that is mirrored around its center.
 */
package unnamed;

public final class AnimatedPainter extends Painter {
    public final AsyncState state;
    public float alpha = 1f;
    /**
     * Null until applyColorFilter sets one; onDraw then falls back to the state's
     * colorFilterState.
     */
    public BlendModeFilter colorFilter;

    public final MutableState placeholderState;
    /**
     * Starts at packed size 0 until something writes a new PackedSize.
     */
    public final MutableState sizeState = CommonUtils.createMutableState(new PackedSize(0L));
    public final MutableState flipRtl = CommonUtils.createMutableState(Boolean.FALSE);
    public AnimatedPainter(Density density) {
        AsyncState asyncState = new AsyncState(density);
        InvalidationListener listener = new InvalidationListener(this, (byte) 22);
        asyncState.onInvalidate = listener;
        this.state = asyncState;
        MediaHelper policy = MediaHelper.STATE_POLICY;
        this.placeholderState = new MutableState(Unit.INSTANCE, policy);
    }


    @Override
    public final boolean applyAlpha(float alpha) {
        this.alpha = alpha;
        return true;
    }

    @Override
    public final boolean applyColorFilter(BlendModeFilter colorFilter) {
        this.colorFilter = colorFilter;
        return true;
    }

    @Override
    public final long getIntrinsicSize() {
        return ((PackedSize)this.sizeState.getValue()).packedValue;
    }

    @Override
    public final void onDraw(DrawScope drawScope) {
        BlendModeFilter filter = this.colorFilter;
        AsyncState state = this.state;
        if(filter == null) {
            filter = (BlendModeFilter)state.colorFilterState.getValue();
        }

        if((Boolean)this.flipRtl.getValue() && drawScope.getLayoutDirection() == LayoutDirection.Rtl) {
            long center = drawScope.getCenter();
            MultiPurposeHolder drawContext = drawScope.getDrawContext();
            // The value captured here is handed to CanvasUtils.restore in the finally block, so
            // the mirror scale is undone even if state.draw throws.
            long previous = drawContext.getTimeMillis();
            FrameHelper canvas = drawContext.getCallback();
            canvas.save();
            try {
                // Mirror horizontally around the center for right-to-left layouts
                ((NativeCanvas)drawContext.secondary).scale(-1f, 1f, center);
                state.draw(drawScope, this.alpha, filter);
            }
            finally {
                CanvasUtils.restore(drawContext, previous);
            }
        }
        else {
            state.draw(drawScope, this.alpha, filter);
        }

        // Read so that a change of this state triggers a redraw
        this.placeholderState.getValue();
    }
}
