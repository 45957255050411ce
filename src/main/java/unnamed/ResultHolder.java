/*
 * Mutable holder with two public slots, an n4 and an xp1, both null until assigned.
 */
package unnamed;

public final class ResultHolder {
    public n4 primaryResult;
    public xp1 secondaryResult;
}
