/*
 * Wraps an Action1 as a java.util.function.Predicate. Kind 0 casts it to TagQueryFunction and any
 * other kind to AppDependency. The call's Boolean result is then unboxed, so a null result throws
 * NullPointerException.
 */
package unnamed;

import java.util.function.Predicate;

public final class PredicateAdapter implements Predicate {

  public final byte kind;
  public final Action1 target;

  public PredicateAdapter(Action1 target, byte kind) {

    this.kind = kind;
    this.target = target;

  }

  public final boolean test(Object obj) {

    byte kind = this.kind;
    Action1 target = this.target;

    switch (kind) {
      case 0:
        return ((Boolean) ((TagQueryFunction) target).invoke(obj)).booleanValue();
      default:
        return ((Boolean) ((AppDependency) target).invoke(obj)).booleanValue();
    }

  }

}
