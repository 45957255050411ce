package unnamed;

/**
 * A function that also reports how many arguments it takes.
 */
public interface ArityFunction extends kotlin.Function {
    int getArity();
}
