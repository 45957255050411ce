/*
 * Groups three reflected Method objects in final fields set once by the constructor, which accepts
 * them without any null check.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectedMethods {
    public final Method lookupMethod;
    public final Method fallbackMethod;
    public final Method cleanupMethod;

    public ReflectedMethods(Method lookupMethod, Method fallbackMethod, Method cleanupMethod) {
        this.lookupMethod = lookupMethod;
        this.fallbackMethod = fallbackMethod;
        this.cleanupMethod = cleanupMethod;
    }
}
