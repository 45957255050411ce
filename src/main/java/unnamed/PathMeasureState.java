/*
 * Bundles two freshly created paths with a PathMeasurer wrapping a new Android PathMeasure; each
 * instance builds its own three objects at construction and never replaces them.
 */
package unnamed;

import android.graphics.PathMeasure;

public final class PathMeasureState {
    public final PathPainter firstPath;
    public final PathMeasurer measure;
    public final PathPainter secondPath;

    public PathMeasureState() {
        PathPainter first = PathFactory.newPath();
        PathMeasurer measurer = new PathMeasurer(new PathMeasure());
        PathPainter second = PathFactory.newPath();
        this.firstPath = first;
        this.measure = measurer;
        this.secondPath = second;
    }
}
