/*
 * Supplies a view model factory and an rl2 response factory.
 */
package unnamed;

public interface ClientFactories {
    ViewModelFactory getFactory();

    rl2 getResponseFactory();
}
