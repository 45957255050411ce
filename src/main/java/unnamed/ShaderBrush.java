/*
 * Applies a size-dependent Shader to a paint, building it through the subclass's createShader only
 * when the size changes or no shader exists yet, and caching it with the size it was built for.
 * Each applyTo call then brings the paint's color, shader and alpha in line, writing each one only
 * when it differs.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Shader;

public abstract class ShaderBrush extends Brush {
    public ShaderWrapper shaderHolder;
    /**
     * Reset to this same constant whenever an empty size clears the cache.
     */
    public long cachedSize = 0x7FC000007FC00000L;

    public ShaderBrush() {
    }

    public abstract Shader createShader(long size);

    @Override
    public final void applyTo(float alpha, long size, PaintWrapper paintWrapper) {
        Shader shader;
        Paint paint = (Paint)paintWrapper.paint;
        ShaderWrapper holder = this.shaderHolder;
        boolean alphaChanged = true;
        if(holder == null || !PackedSize.areEqual(this.cachedSize, size)) {
            // An empty size drops the shader, so the paint ends up with a null shader below.
            if(PackedSize.isEmpty(size)) {
                this.shaderHolder = null;
                this.cachedSize = 0x7FC000007FC00000L;
                holder = null;
            }
            else {
                holder = this.shaderHolder;
                if(holder == null) {
                    holder = new ShaderWrapper((byte) 22, false);
                    this.shaderHolder = holder;
                }

                holder.value = this.createShader(size);
                this.shaderHolder = holder;
                this.cachedSize = size;
            }
        }

        // Forces the paint color to black on every call, writing it only if it differs.
        long currentColor = UiHelpers.packIntAsLong(paint.getColor());
        long black = Color2.Black;
        if(!ColorEquality.areEqual(currentColor, black)) {
            paintWrapper.setColor(black);
        }

        Shader currentShader = (Shader)paintWrapper.shader;
        if(holder != null) {
            shader = (Shader)holder.value;
        }
        else {
            shader = null;
        }

        if(!BrushEquality.areEqual(currentShader, shader)) {
            if(holder != null) {
                shader = (Shader)holder.value;
            }
            else {
                shader = null;
            }

            paintWrapper.setShader(shader);
        }

        // Exact float comparison: a paint alpha of 128 gives 128/255f, about 0.502, which differs
        // from 0.5f, so setAlpha(0.5f) runs again.
        if(paint.getAlpha() / 255f == alpha) {
            alphaChanged = false;
        }

        if(alphaChanged) {
            paintWrapper.setAlpha(alpha);
        }
    }
}
