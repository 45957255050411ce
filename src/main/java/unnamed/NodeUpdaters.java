/*
 * Bundles five atomic field updaters and offers compare-and-set and ordered-store helpers over
 * node fields. The three cas methods share one loop: they try compareAndSet and, on failure,
 * re-read the field. They retry while the field still holds the expected reference and return
 * false once it holds another. setNext and setThread use lazySet, which keeps the store after
 * earlier writes but does not force other threads to see it at once.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class NodeUpdaters extends ComposeContents {
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater previousUpdater;
    public final AtomicReferenceFieldUpdater resultUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater threadUpdater;

    public NodeUpdaters(final AtomicReferenceFieldUpdater threadUpdater, final AtomicReferenceFieldUpdater nextUpdater, final AtomicReferenceFieldUpdater previousUpdater, final AtomicReferenceFieldUpdater stateUpdater, final AtomicReferenceFieldUpdater resultUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.previousUpdater = previousUpdater;
        this.stateUpdater = stateUpdater;
        this.resultUpdater = resultUpdater;
    }

    @Override
    public final boolean casState(final Owner node, final StateMarker expected) {
        // Moves the state field from expected to the DONE marker; the comparison is by reference,
        // so an equal but distinct object does not match.
        while (!this.stateUpdater.compareAndSet(node, expected, StateMarker.DONE)) {
            if (this.stateUpdater.get(node) != expected) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean casResult(final Owner node, final Object expected, final Object result) {
        // Same retry loop, installing the caller's result in the result field.
        while (!this.resultUpdater.compareAndSet(node, expected, result)) {
            if (this.resultUpdater.get(node) != expected) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean casNext(final Owner node, final Node expected, final Node result) {
        // Same retry loop, applied through previousUpdater.
        while (!this.previousUpdater.compareAndSet(node, expected, result)) {
            if (this.previousUpdater.get(node) != expected) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void setNext(final Node node, final Node next) {
        // lazySet costs less than a volatile write; a later volatile write or CAS by the same
        // thread makes it visible along with that write.
        this.nextUpdater.lazySet(node, next);
    }

    @Override
    public final void setThread(final Node node, final Thread thread) {
        this.threadUpdater.lazySet(node, thread);
    }
}
