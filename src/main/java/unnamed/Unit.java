/*
 * Shared singleton returned where a call has no other result.
 */
package unnamed;

public final class Unit {
    public static final Unit UNIT = new Unit();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
