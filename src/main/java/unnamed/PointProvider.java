/*
 * Supplies a PointF for an integer index chosen by the caller.
 */
package unnamed;

import android.graphics.PointF;

public interface PointProvider {
    public PointF getPoint(int i);
}
