/*
 * A view that hosts composable content inside a window. Content renders whatever action the
 * content state currently holds. Measuring fits the single child into the padded space, with
 * special handling for windows whose height is wrap-content, and may make the window full-size
 * when the child overflows. Layout centers the child. When not edge-to-edge, the gap around the
 * child is taken out of the window insets.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import java.util.WeakHashMap;

public final class WindowContentLayout extends ComposeHostView implements WindowInsetsApplyListener {
    public final Window window;
    public final StateHolder content;
    public boolean shouldCreateComposition;
    public boolean usePlatformWidth;
    public boolean isEdgeToEdge;
    public boolean hasCustomInsets;

    public WindowContentLayout(Context context, Window window) {
        super(context);
        this.window = window;
        // Content reads this state's current value on each run.
        this.content = CommonUtils.createMutableState(WindowContentDefaults.content);
        WeakHashMap weakHashMap = ViewSupport.viewTags;
        // The view listens to its own insets and registers an insets animation callback.
        ViewInsetsSupport.setOnApplyWindowInsetsListener(this, this);
        InsetsAnimationSupport.setWindowInsetsAnimationCallback(this, new TaggedCallback(this, (byte) 1));
    }

    @Override
    public void Content(int flags, ComposerScope composerScope) {
        composerScope.startRestartGroup(1735448596);
        // Bit 4 means this instance changed, and 2 means it did not. For example, flags 0 on an
        // unchanged instance give dirty 2, so shouldExecute gets 0 and false. A changed instance
        // with flags 0 gives dirty 4, and (4 & 3) != 2 is true.
        int dirty = (composerScope.changed(this) ? 4 : 2) | flags;
        if (composerScope.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            ((Action2) this.content.getValue()).invoke(composerScope, 0);
        } else {
            composerScope.skipToGroupEnd();
        }
        ScopeUpdateScope s = composerScope.endRestartGroup();
        if (s != null) {
            // The restart block re-runs Content with the same flags.
            s.updateBlock = new TaggedRestartLambda(this, flags, (byte) 6);
        }
    }

    @Override
    public void internalOnLayout(boolean changed, int left, int top, int right, int bottom) {
        View childAt = getChildAt(0);
        if (childAt != null) {
            int horizontalPadding = getPaddingLeft() + getPaddingRight();
            int verticalPadding = getPaddingTop() + getPaddingBottom();
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // Center the child inside the padded area.
            int childLeft = (right - left - measuredWidth - horizontalPadding) / 2 + getPaddingLeft();
            // Integer division rounds the centering down. For example, a width of 1000, a child
            // 600 wide and padding of 20 on each side give (1000 - 600 - 40) / 2 + 20 = 200.
            int childTop = (bottom - top - measuredHeight - verticalPadding) / 2 + getPaddingTop();
            childAt.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
        }
    }

    @Override
    public boolean getShouldCreateCompositionOnAttachedToWindow() {
        return this.shouldCreateComposition;
    }

    @Override
    public void internalOnMeasure(int widthSpec, int heightSpec) {
        int max;
        int max2;
        int i3;
        View childAt = getChildAt(0);
        if (childAt == null) {
            super.internalOnMeasure(widthSpec, heightSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthSpec);
        int size = MeasureSpec.getSize(heightSpec);
        int mode = MeasureSpec.getMode(heightSpec);
        // Applies only to an AT_MOST height on a window with WRAP_CONTENT height. Without
        // edge-to-edge, the child may measure one pixel taller than allowed, which lets the
        // overflow check below see it. With edge-to-edge, below API 30 and on API 30 and 31, the
        // height comes from the helper objects; from API 32 the spec size is used.
        if (mode == Integer.MIN_VALUE && !this.usePlatformWidth && this.window.getAttributes().height == -2) {
            if (!this.isEdgeToEdge) {
                i3 = size + 1;
            } else {
                int i5 = Build.VERSION.SDK_INT;
                if (i5 < 30) {
                    i3 = PreApi30WindowHeight.INSTANCE.availableHeight(this.window);
                } else if (i5 < 32) {
                    i3 = Api30WindowHeight.INSTANCE.availableHeight(this.window);
                } else {
                    i3 = size;
                }
            }
        } else {
            i3 = size;
        }
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        // The clamp keeps the child spec from going negative when padding exceeds the available
        // size.
        int availableWidth = Math.max(0, width - horizontalPadding);
        int availableHeight = Math.max(0, i3 - verticalPadding);
        int mode2 = MeasureSpec.getMode(widthSpec);
        // An UNSPECIFIED parent spec is passed through as is. Otherwise the child gets AT_MOST of
        // the padded space, so even an EXACTLY parent lets the child be smaller.
        childAt.measure(mode2 != 0 ? MeasureSpec.makeMeasureSpec(availableWidth, Integer.MIN_VALUE) : widthSpec,
                mode != 0 ? MeasureSpec.makeMeasureSpec(availableHeight, Integer.MIN_VALUE) : heightSpec);
        // AT_MOST caps child plus padding at the parent size, EXACTLY takes the parent size, and
        // UNSPECIFIED takes child plus padding. The height is capped by size, not by the
        // one-pixel-larger limit.
        if (mode2 == Integer.MIN_VALUE) {
            max = Math.min(width, childAt.getMeasuredWidth() + horizontalPadding);
        } else if (mode2 == 1073741824) {
            max = width;
        } else {
            max = childAt.getMeasuredWidth() + horizontalPadding;
        }
        if (mode == Integer.MIN_VALUE) {
            max2 = Math.min(size, childAt.getMeasuredHeight() + verticalPadding);
        } else if (mode == 1073741824) {
            max2 = size;
        } else {
            max2 = childAt.getMeasuredHeight() + verticalPadding;
        }
        setMeasuredDimension(max, max2);
        // When the content overflows a wrap-content window, the flag Integer.MIN_VALUE is added.
        // Unless usePlatformWidth is set, the window is also resized to MATCH_PARENT in both
        // directions. Its height is then no longer -2, so this branch and the one above stop
        // applying on later passes.
        if (!this.isEdgeToEdge && childAt.getMeasuredHeight() + verticalPadding > size && this.window.getAttributes().height == -2) {
            this.window.addFlags(Integer.MIN_VALUE);
            if (!this.usePlatformWidth) {
                this.window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper insets) {
        if (!this.isEdgeToEdge) {
            View childAt = getChildAt(0);
            if (childAt == null) {
                return insets;
            }
            // These are the distances from the child's edges to this view's edges, clamped at
            // zero. Any nonzero gap is cut from the insets. Edge-to-edge mode, a missing child or
            // a child that touches every edge leaves the insets unchanged.
            int max = Math.max(0, childAt.getLeft());
            int max2 = Math.max(0, childAt.getTop());
            int max3 = Math.max(0, getWidth() - childAt.getRight());
            int max4 = Math.max(0, getHeight() - childAt.getBottom());
            if (max != 0 || max2 != 0 || max3 != 0 || max4 != 0) {
                return insets.impl.inset(max, max2, max3, max4);
            }
        }
        return insets;
    }
}
