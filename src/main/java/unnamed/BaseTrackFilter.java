/*
 * Abstract o55 subclass whose f and g always return false and null; tr0.o() runs only when
 * target.f.get(null) is non-null.
 */
package unnamed;

public abstract class BaseTrackFilter extends o55 {
    public boolean f(final r45 target) {
        if (target.f.get(null) == null) {
            return false;
        }
        tr0.o();
        return false;
    }

    public h51[] g(final r45 target) {
        if (target.f.get(null) == null) {
            return null;
        }
        tr0.o();
        return null;
    }

    public BaseTrackFilter(final int i) {
        super(i);
    }
}
