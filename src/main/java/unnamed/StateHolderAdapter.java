/*
 * Builds a da4 from the ee1 once through wb0.M; each call to a returns its current value and
 * ignores locals.
 */
package unnamed;

public final class StateHolderAdapter implements yv4 {
    public final da4 value;

    public StateHolderAdapter(final ee1 calculation) {
        this.value = wb0.M(calculation);
    }

    @Override
    public final Object a(final i13 locals) {
        return this.value.getValue();
    }
}
