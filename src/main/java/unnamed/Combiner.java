/*
 * Three-argument function that combines a source with a color pair and a mesh pair.
 */
package unnamed;

public interface Combiner extends kotlin.Function {
   Object combine(Object source, Object colorPair, Object meshPair);
}
