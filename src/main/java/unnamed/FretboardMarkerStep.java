/*
 * Render step that emits one resolved marker between begin and end calls on the writer; DEFAULT is
 * a shared instance built with 0, 2 and 1.
 */
package unnamed;

public final class FretboardMarkerStep extends RenderStep {
    public static final FretboardMarkerStep DEFAULT = new FretboardMarkerStep(0, 2, 1);

    public FretboardMarkerStep(int id, int priority, int dependencies) {
        super(id, priority, dependencies);
    }

    @Override
    public final void render(StepArguments part, RenderTarget book, RenderWriter pages, RenderState page, RenderRequest request) {
        MarkerRenderer renderer = (MarkerRenderer) part.getArgument(1);
        MarkerInfo marker = (MarkerInfo) part.getArgument(0);

        pages.begin();
        // Throws NullPointerException on a null marker before anything is emitted.
        marker.getClass();
        pages.emit(renderer, renderer.resolve(marker));
        pages.end();
    }
}
