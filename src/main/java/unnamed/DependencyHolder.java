/*
 * Immutable holder exposing one AppDependency through a public final field.
 */
package unnamed;

public final class DependencyHolder {
    public final AppDependency dependency;

    public DependencyHolder(AppDependency appDependency) {
        this.dependency = appDependency;
    }
}
