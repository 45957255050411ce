/*
 * Tracks which scopes read which objects and, given a set of changed objects, collects the scopes
 * that must be invalidated. addDependency records a read into a scope's StampMap and links the
 * object to that scope in dependents. For a Trackable it also stores the current value in
 * lastValues and registers the trackable under each of its own dependencies in observers.
 * flushChanges walks the changed objects and marks their scopes in removed; each trackable
 * observing a changed object is rechecked against lastValues, so a different value invalidates its
 * scopes and an equal one queues it for re-recording. removeDependency and unsubscribeAll undo
 * these links.
 */
package unnamed;

import java.util.HashMap;
import java.util.Set;

public final class DependencyTracker {
    public final ComposeLambda owner;
    public Object tag;
    public int mode;
    /**
     * Maps each read object to the scope that read it, or to an ObjectSet of scopes; every lookup
     * in this class checks instanceof ObjectSet to handle both shapes. addDependency adds to it on
     * a first read and removeDependency trims it.
     */
    public final ObjectMap dependents;
    /**
     * Maps each scope to the StampMap of objects it has read, each with the stamp of its read;
     * flushChanges creates a missing entry before re-recording, and unsubscribeAll deletes the
     * entries of scopes that are not disposed.
     */
    public final ObjectMap subscriptions;
    /**
     * Accumulates the scopes invalidated by flushChanges; nothing in this class reads or clears
     * it, so its contents persist across flushes.
     */
    public final ObjectSet removed;
    /**
     * Trackables whose fresh value matched lastValues during a flush; the outermost flushChanges
     * re-records them and then clears the list. It starts with room for 16.
     */
    public final ObjectArrayList queue;
    /**
     * While positive, addDependency records nothing; nothing in this class changes it.
     */
    public int suspendDepth;
    public final Flusher flusher;
    /**
     * Maps an object that a Trackable depends on to that trackable, or to an ObjectSet of such
     * trackables; flushChanges uses it to find trackables whose value may have moved when the
     * object changes.
     */
    public final ObjectMap observers;
    /**
     * True only inside flushChanges' observer expansion; a nested flushChanges then neither
     * expands observers again nor processes the queue, leaving both to the outer call.
     */
    public boolean dispatching;
    public StampMap pending;
    /**
     * The value each trackable held when addDependency last recorded it, compared with the fresh
     * snapshot in flushChanges; removeDependency drops the entry once no scope reads the
     * trackable.
     */
    public final HashMap lastValues;

    /**
     * Only owner comes from the caller; mode starts at -1 and every collection starts empty.
     */
    public DependencyTracker(ComposeLambda owner) {
        this.owner = owner;
        this.mode = -1;
        this.dependents = AppHelpers3.createEmptyMap();
        this.subscriptions = new ObjectMap();
        this.removed = new ObjectSet();
        this.queue = new ObjectArrayList(new Trackable[16]);
        this.flusher = new Flusher(this, (byte) 1);
        this.observers = AppHelpers3.createEmptyMap();
        this.lastValues = new HashMap<>();
    }

    /**
     * Returns true when at least one scope was added to removed. Each changed value is handled in
     * two steps: if it has observers and no dispatch is running, each observing trackable is
     * rechecked, invalidating its scopes when its value differs and queuing it otherwise; then the
     * value's own scopes in dependents are invalidated. An ObjectSetView is scanned directly
     * through its backing table's keys and control words, while any other Set goes through a
     * for-each loop with the same per-value logic.
     */
    public final boolean flushChanges(Set changes) {
        // Used for every trackable whose own policy is null.
        EqualityPolicy defaultPolicy = Converter.defaultPolicy;
        boolean changed = false;
        if (changes instanceof ObjectSetView) {
            ObjectSet backing = ((ObjectSetView) changes).backing;
            Object[] changeKeys = backing.keys;
            long[] changeControls = backing.controls;
            // Index of the last control word to scan; a control array shorter than two words gives
            // a negative value and the scan is skipped, so nothing is invalidated and the method
            // returns false unless the queue holds entries.
            int changeLast = changeControls.length - 2;
            if (changeLast >= 0) {
                int changeGroup = 0;
                // Each control word describes eight slots; a byte below 0x80 marks an occupied slot.
                while (true) {
                    long changeControl = changeControls[changeGroup];
                    // The masked value equals 0x8080808080808080 only when all eight bytes have
                    // the high bit set and bit 0 clear, so no slot in the group is occupied and
                    // the slot loop is skipped.
                    if ((~changeControl << 7 & changeControl & 0x8080808080808080L) != -9187201950435737472L) {
                        // Gives 8 slots for every group before changeLast and 7 for the group at
                        // changeLast: with changeLast 2, group 0 gives ~(0-2) = 1 and 1 >>> 31 =
                        // 0, while group 2 gives ~0 = -1 and -1 >>> 31 = 1.
                        int changeSlots = 8 - (~(changeGroup - changeLast) >>> 31);
                        for (int changeSlot = 0; changeSlot < changeSlots; changeSlot++) {
                            // The low byte belongs to the current slot; the shift at the end of
                            // each iteration brings the next slot's byte down.
                            if ((changeControl & 0xffL) < 128L) {
                                // The key index is group * 8 + slot, so group 2, slot 3 reads key
                                // 19.
                                Object value = changeKeys[(changeGroup << 3) + changeSlot];
                                // A FlagHolder is processed only if it carries flag 2, which
                                // addDependency sets on the objects it records; a value that is
                                // not a FlagHolder is processed unconditionally.
                                if (!(value instanceof FlagHolder) || ((FlagHolder) value).hasFlag(2)) {
                                    // Observers are expanded only outside a dispatch, so a nested
                                    // call does not recheck trackables again; the value's own
                                    // scopes are still invalidated below in both cases.
                                    if (!dispatching && observers.containsKey(value)) {
                                        dispatching = true;
                                        // The finally block resets dispatching even when a
                                        // snapshot or a policy check throws.
                                        try {
                                            Object derived = observers.get(value);
                                            // observers holds either a single trackable or an
                                            // ObjectSet of them under each key.
                                            if (derived != null) {
                                                if (derived instanceof ObjectSet) {
                                                    ObjectSet derivedSet = (ObjectSet) derived;
                                                    Object[] derivedKeys = derivedSet.keys;
                                                    long[] derivedControls = derivedSet.controls;
                                                    int derivedLast = derivedControls.length - 2;
                                                    if (derivedLast >= 0) {
                                                        int derivedGroup = 0;
                                                        while (true) {
                                                            long derivedControl = derivedControls[derivedGroup];
                                                            if ((~derivedControl << 7 & derivedControl & 0x8080808080808080L)
                                                                    != -9187201950435737472L) {
                                                                int derivedSlots = 8 - (~(derivedGroup - derivedLast) >>> 31);
                                                                for (int derivedSlot = 0; derivedSlot < derivedSlots; derivedSlot++) {
                                                                    if ((derivedControl & 0xffL) < 128L) {
                                                                        Trackable trackable = (Trackable) derivedKeys[(derivedGroup << 3) + derivedSlot];
                                                                        // previous is null for a trackable that has no entry
                                                                        // in lastValues.
                                                                        Object previous = lastValues.get(trackable);
                                                                        EqualityPolicy policy = trackable.policy;
                                                                        if (policy == null) {
                                                                            policy = defaultPolicy;
                                                                        }
                                                                        // The fresh snapshot value is compared with the
                                                                        // value stored by addDependency; a mismatch
                                                                        // invalidates every scope that read this trackable,
                                                                        // while a match queues it for re-recording.
                                                                        if (!policy.matches(trackable.snapshot().value, previous)) {
                                                                            Object scopes = dependents.get(trackable);
                                                                            if (scopes != null) {
                                                                                if (scopes instanceof ObjectSet) {
                                                                                    ObjectSet scopeSet = (ObjectSet) scopes;
                                                                                    Object[] scopeKeys = scopeSet.keys;
                                                                                    long[] scopeControls = scopeSet.controls;
                                                                                    int scopeLast = scopeControls.length - 2;
                                                                                    if (scopeLast >= 0) {
                                                                                        int scopeGroup = 0;
                                                                                        while (true) {
                                                                                            long scopeControl = scopeControls[scopeGroup];
                                                                                            if ((~scopeControl << 7 & scopeControl & 0x8080808080808080L)
                                                                                                    != -9187201950435737472L) {
                                                                                                int scopeSlots = 8 - (~(scopeGroup - scopeLast) >>> 31);
                                                                                                for (int scopeSlot = 0; scopeSlot < scopeSlots; scopeSlot++) {
                                                                                                    if ((scopeControl & 0xffL) < 128L) {
                                                                                                        // Every scope reached this way is added to removed
                                                                                                        // and makes the method return true.
                                                                                                        removed.add(scopeKeys[(scopeGroup << 3) + scopeSlot]);
                                                                                                        changed = true;
                                                                                                    }
                                                                                                    scopeControl >>= 8;
                                                                                                }
                                                                                                // Only the group at scopeLast scans fewer than 8
                                                                                                // slots, so the scan ends right after that group.
                                                                                                if (scopeSlots != 8) {
                                                                                                    break;
                                                                                                }
                                                                                            }
                                                                                            // This second exit also covers a final group that
                                                                                            // was skipped as unoccupied, where the slot loop and
                                                                                            // its break never ran.
                                                                                            if (scopeGroup == scopeLast) {
                                                                                                break;
                                                                                            }
                                                                                            scopeGroup++;
                                                                                        }
                                                                                    }
                                                                                } else {
                                                                                    // A single scope is stored directly instead of in an
                                                                                    // ObjectSet.
                                                                                    removed.add(scopes);
                                                                                    changed = true;
                                                                                }
                                                                            }
                                                                        } else {
                                                                            // Re-recording waits until the scan and dispatch
                                                                            // have ended; addDependency would otherwise change
                                                                            // observers while one of its sets is still being
                                                                            // walked.
                                                                            queue.add(trackable);
                                                                        }
                                                                    }
                                                                    derivedControl >>= 8;
                                                                }
                                                                if (derivedSlots != 8) {
                                                                    break;
                                                                }
                                                            }
                                                            if (derivedGroup == derivedLast) {
                                                                break;
                                                            }
                                                            derivedGroup++;
                                                        }
                                                    }
                                                } else {
                                                    // Single-trackable case, with the same
                                                    // compare-then-invalidate-or-queue rule as the set
                                                    // case.
                                                    Trackable trackable = (Trackable) derived;
                                                    Object previous = lastValues.get(trackable);
                                                    EqualityPolicy policy = trackable.policy;
                                                    if (policy == null) {
                                                        policy = defaultPolicy;
                                                    }
                                                    if (!policy.matches(trackable.snapshot().value, previous)) {
                                                        Object scopes = dependents.get(trackable);
                                                        if (scopes != null) {
                                                            if (scopes instanceof ObjectSet) {
                                                                ObjectSet scopeSet = (ObjectSet) scopes;
                                                                Object[] scopeKeys = scopeSet.keys;
                                                                long[] scopeControls = scopeSet.controls;
                                                                int scopeLast = scopeControls.length - 2;
                                                                if (scopeLast >= 0) {
                                                                    int scopeGroup = 0;
                                                                    while (true) {
                                                                        long scopeControl = scopeControls[scopeGroup];
                                                                        if ((~scopeControl << 7 & scopeControl & 0x8080808080808080L)
                                                                                != -9187201950435737472L) {
                                                                            int scopeSlots = 8 - (~(scopeGroup - scopeLast) >>> 31);
                                                                            for (int scopeSlot = 0; scopeSlot < scopeSlots; scopeSlot++) {
                                                                                if ((scopeControl & 0xffL) < 128L) {
                                                                                    removed.add(scopeKeys[(scopeGroup << 3) + scopeSlot]);
                                                                                    changed = true;
                                                                                }
                                                                                scopeControl >>= 8;
                                                                            }
                                                                            if (scopeSlots != 8) {
                                                                                break;
                                                                            }
                                                                        }
                                                                        if (scopeGroup == scopeLast) {
                                                                            break;
                                                                        }
                                                                        scopeGroup++;
                                                                    }
                                                                }
                                                            } else {
                                                                removed.add(scopes);
                                                                changed = true;
                                                            }
                                                        }
                                                    } else {
                                                        queue.add(trackable);
                                                    }
                                                }
                                            }
                                        } finally {
                                            // Cleared on every exit, including exceptions, so
                                            // later flushes can expand observers again.
                                            dispatching = false;
                                        }
                                    }
                                    // Apart from any observers, every scope that read the changed
                                    // value itself is invalidated.
                                    Object scopes = dependents.get(value);
                                    if (scopes != null) {
                                        if (scopes instanceof ObjectSet) {
                                            ObjectSet scopeSet = (ObjectSet) scopes;
                                            Object[] scopeKeys = scopeSet.keys;
                                            long[] scopeControls = scopeSet.controls;
                                            int scopeLast = scopeControls.length - 2;
                                            if (scopeLast >= 0) {
                                                int scopeGroup = 0;
                                                while (true) {
                                                    long scopeControl = scopeControls[scopeGroup];
                                                    if ((~scopeControl << 7 & scopeControl & 0x8080808080808080L) != -9187201950435737472L) {
                                                        int scopeSlots = 8 - (~(scopeGroup - scopeLast) >>> 31);
                                                        for (int scopeSlot = 0; scopeSlot < scopeSlots; scopeSlot++) {
                                                            if ((scopeControl & 0xffL) < 128L) {
                                                                removed.add(scopeKeys[(scopeGroup << 3) + scopeSlot]);
                                                                changed = true;
                                                            }
                                                            scopeControl >>= 8;
                                                        }
                                                        if (scopeSlots != 8) {
                                                            break;
                                                        }
                                                    }
                                                    if (scopeGroup == scopeLast) {
                                                        break;
                                                    }
                                                    scopeGroup++;
                                                }
                                            }
                                        } else {
                                            removed.add(scopes);
                                            changed = true;
                                        }
                                    }
                                }
                            }
                            changeControl >>= 8;
                        }
                        // The outer scan ends after the 7-slot last group, or at the check below
                        // when that group held no occupied slot.
                        if (changeSlots != 8) {
                            break;
                        }
                    }
                    if (changeGroup == changeLast) {
                        break;
                    }
                    changeGroup++;
                }
            }
        } else {
            // For any other Set, each element gets the same handling as in the backing-table scan;
            // only the iteration differs.
            for (Object value : changes) {
                if (!(value instanceof FlagHolder) || ((FlagHolder) value).hasFlag(2)) {
                    // As above, observers are expanded only when no dispatch is running.
                    if (!dispatching && observers.containsKey(value)) {
                        dispatching = true;
                        try {
                            Object derived = observers.get(value);
                            if (derived != null) {
                                if (derived instanceof ObjectSet) {
                                    ObjectSet derivedSet = (ObjectSet) derived;
                                    Object[] derivedKeys = derivedSet.keys;
                                    long[] derivedControls = derivedSet.controls;
                                    int derivedLast = derivedControls.length - 2;
                                    if (derivedLast >= 0) {
                                        int derivedGroup = 0;
                                        while (true) {
                                            long derivedControl = derivedControls[derivedGroup];
                                            if ((~derivedControl << 7 & derivedControl & 0x8080808080808080L) != -9187201950435737472L) {
                                                int derivedSlots = 8 - (~(derivedGroup - derivedLast) >>> 31);
                                                for (int derivedSlot = 0; derivedSlot < derivedSlots; derivedSlot++) {
                                                    if ((derivedControl & 0xffL) < 128L) {
                                                        Trackable trackable = (Trackable) derivedKeys[(derivedGroup << 3) + derivedSlot];
                                                        Object previous = lastValues.get(trackable);
                                                        EqualityPolicy policy = trackable.policy;
                                                        if (policy == null) {
                                                            policy = defaultPolicy;
                                                        }
                                                        // A changed value invalidates the trackable's
                                                        // scopes, while an equal value queues the trackable.
                                                        if (!policy.matches(trackable.snapshot().value, previous)) {
                                                            Object scopes = dependents.get(trackable);
                                                            if (scopes != null) {
                                                                if (scopes instanceof ObjectSet) {
                                                                    ObjectSet scopeSet = (ObjectSet) scopes;
                                                                    Object[] scopeKeys = scopeSet.keys;
                                                                    long[] scopeControls = scopeSet.controls;
                                                                    int scopeLast = scopeControls.length - 2;
                                                                    if (scopeLast >= 0) {
                                                                        int scopeGroup = 0;
                                                                        while (true) {
                                                                            long scopeControl = scopeControls[scopeGroup];
                                                                            if ((~scopeControl << 7 & scopeControl & 0x8080808080808080L)
                                                                                    != -9187201950435737472L) {
                                                                                int scopeSlots = 8 - (~(scopeGroup - scopeLast) >>> 31);
                                                                                for (int scopeSlot = 0; scopeSlot < scopeSlots; scopeSlot++) {
                                                                                    if ((scopeControl & 0xffL) < 128L) {
                                                                                        removed.add(scopeKeys[(scopeGroup << 3) + scopeSlot]);
                                                                                        changed = true;
                                                                                    }
                                                                                    scopeControl >>= 8;
                                                                                }
                                                                                if (scopeSlots != 8) {
                                                                                    break;
                                                                                }
                                                                            }
                                                                            if (scopeGroup == scopeLast) {
                                                                                break;
                                                                            }
                                                                            scopeGroup++;
                                                                        }
                                                                    }
                                                                } else {
                                                                    removed.add(scopes);
                                                                    changed = true;
                                                                }
                                                            }
                                                        } else {
                                                            // Queued for re-recording after the scan.
                                                            queue.add(trackable);
                                                        }
                                                    }
                                                    derivedControl >>= 8;
                                                }
                                                if (derivedSlots != 8) {
                                                    break;
                                                }
                                            }
                                            if (derivedGroup == derivedLast) {
                                                break;
                                            }
                                            derivedGroup++;
                                        }
                                    }
                                } else {
                                    // Single-trackable case of observers, handled like each member
                                    // of the set case.
                                    Trackable trackable = (Trackable) derived;
                                    Object previous = lastValues.get(trackable);
                                    EqualityPolicy policy = trackable.policy;
                                    if (policy == null) {
                                        policy = defaultPolicy;
                                    }
                                    if (!policy.matches(trackable.snapshot().value, previous)) {
                                        Object scopes = dependents.get(trackable);
                                        if (scopes != null) {
                                            if (scopes instanceof ObjectSet) {
                                                ObjectSet scopeSet = (ObjectSet) scopes;
                                                Object[] scopeKeys = scopeSet.keys;
                                                long[] scopeControls = scopeSet.controls;
                                                int scopeLast = scopeControls.length - 2;
                                                if (scopeLast >= 0) {
                                                    int scopeGroup = 0;
                                                    while (true) {
                                                        long scopeControl = scopeControls[scopeGroup];
                                                        if ((~scopeControl << 7 & scopeControl & 0x8080808080808080L)
                                                                != -9187201950435737472L) {
                                                            int scopeSlots = 8 - (~(scopeGroup - scopeLast) >>> 31);
                                                            for (int scopeSlot = 0; scopeSlot < scopeSlots; scopeSlot++) {
                                                                if ((scopeControl & 0xffL) < 128L) {
                                                                    removed.add(scopeKeys[(scopeGroup << 3) + scopeSlot]);
                                                                    changed = true;
                                                                }
                                                                scopeControl >>= 8;
                                                            }
                                                            if (scopeSlots != 8) {
                                                                break;
                                                            }
                                                        }
                                                        if (scopeGroup == scopeLast) {
                                                            break;
                                                        }
                                                        scopeGroup++;
                                                    }
                                                }
                                            } else {
                                                removed.add(scopes);
                                                changed = true;
                                            }
                                        }
                                    } else {
                                        queue.add(trackable);
                                    }
                                }
                            }
                        } finally {
                            // Reset even if a check throws.
                            dispatching = false;
                        }
                    }
                    // The changed value's own readers are invalidated whether or not observers
                    // were expanded.
                    Object scopes = dependents.get(value);
                    if (scopes != null) {
                        if (scopes instanceof ObjectSet) {
                            ObjectSet scopeSet = (ObjectSet) scopes;
                            Object[] scopeKeys = scopeSet.keys;
                            long[] scopeControls = scopeSet.controls;
                            int scopeLast = scopeControls.length - 2;
                            if (scopeLast >= 0) {
                                int scopeGroup = 0;
                                while (true) {
                                    long scopeControl = scopeControls[scopeGroup];
                                    if ((~scopeControl << 7 & scopeControl & 0x8080808080808080L) != -9187201950435737472L) {
                                        int scopeSlots = 8 - (~(scopeGroup - scopeLast) >>> 31);
                                        for (int scopeSlot = 0; scopeSlot < scopeSlots; scopeSlot++) {
                                            if ((scopeControl & 0xffL) < 128L) {
                                                removed.add(scopeKeys[(scopeGroup << 3) + scopeSlot]);
                                                changed = true;
                                            }
                                            scopeControl >>= 8;
                                        }
                                        if (scopeSlots != 8) {
                                            break;
                                        }
                                    }
                                    if (scopeGroup == scopeLast) {
                                        break;
                                    }
                                    scopeGroup++;
                                }
                            }
                        } else {
                            removed.add(scopes);
                            changed = true;
                        }
                    }
                }
            }
        }
        // Re-record trackables whose values did not change, once no dispatch is running.
        if (!dispatching) {
            // size is read once; addDependency never appends to the queue, so the loop covers
            // exactly the entries queued during this flush.
            int size = queue.size;
            if (size != 0) {
                Object[] elements = queue.elements;
                for (int index = 0; index < size; index++) {
                    Trackable trackable = (Trackable) elements[index];
                    // A fresh stamp for each trackable, taken as the hash of TimeSource's current
                    // time; addDependency refreshes lastValues and observers only when this
                    // differs from the stamp stored for that read.
                    int stamp = Long.hashCode(TimeSource.current().now());
                    // A queued trackable that no scope reads is skipped.
                    Object scopes = dependents.get(trackable);
                    if (scopes != null) {
                        ObjectMap subscriptions = this.subscriptions;
                        if (scopes instanceof ObjectSet) {
                            ObjectSet scopeSet = (ObjectSet) scopes;
                            Object[] scopeKeys = scopeSet.keys;
                            long[] scopeControls = scopeSet.controls;
                            int scopeLast = scopeControls.length - 2;
                            if (scopeLast >= 0) {
                                int scopeGroup = 0;
                                while (true) {
                                    long scopeControl = scopeControls[scopeGroup];
                                    if ((~scopeControl << 7 & scopeControl & 0x8080808080808080L) != -9187201950435737472L) {
                                        int scopeSlots = 8 - (~(scopeGroup - scopeLast) >>> 31);
                                        for (int scopeSlot = 0; scopeSlot < scopeSlots; scopeSlot++) {
                                            if ((scopeControl & 0xffL) < 128L) {
                                                Object scope = scopeKeys[(scopeGroup << 3) + scopeSlot];
                                                // A scope with no subscriptions entry gets a new
                                                // StampMap stored before the read is recorded into
                                                // it.
                                                StampMap reads = (StampMap) subscriptions.get(scope);
                                                if (reads == null) {
                                                    reads = new StampMap();
                                                    subscriptions.put(scope, reads);
                                                }
                                                // If the scope's StampMap already holds the
                                                // trackable, only the stamp, lastValues and
                                                // observers are refreshed; if not, the scope is also
                                                // added to dependents under the trackable.
                                                addDependency(trackable, stamp, scope, reads);
                                            }
                                            scopeControl >>= 8;
                                        }
                                        if (scopeSlots != 8) {
                                            break;
                                        }
                                    }
                                    if (scopeGroup == scopeLast) {
                                        break;
                                    }
                                    scopeGroup++;
                                }
                            }
                        } else {
                            // Same re-recording for a trackable read by a single scope.
                            StampMap reads = (StampMap) subscriptions.get(scopes);
                            if (reads == null) {
                                reads = new StampMap();
                                subscriptions.put(scopes, reads);
                            }
                            addDependency(trackable, stamp, scopes, reads);
                        }
                    }
                }
                // Cleared after every entry is processed, so the next outermost flush starts with
                // an empty queue.
                queue.clear();
            }
        }
        return changed;
    }

    /**
     * Records into deps, the dependent's StampMap, that dependent read newDep under the given
     * stamp. A first read also adds dependent to dependents under newDep. For a Trackable, any
     * change of stamp also snapshots its value into lastValues and re-registers it in observers
     * under each dependency the snapshot lists. Nothing happens while suspendDepth is positive.
     */
    public final void addDependency(Object newDep, int stamp, Object dependent, StampMap deps) {
        if (this.suspendDepth <= 0) {
            // findIndex returns the slot that holds newDep, or a negative number encoding the free
            // slot for it; for example -6 becomes slot 5 after the flip below.
            int index = deps.findIndex(newDep);
            int prevStamp;
            if (index < 0) {
                // A negative index encodes the free slot to insert into.
                index ^= 0xffffffff;
                // A prevStamp of -1 marks this as the first read of newDep recorded in deps.
                prevStamp = -1;
            } else {
                prevStamp = deps.stamps[index];
            }
            // The slot is written in both cases, so a repeated read only replaces its stamp.
            deps.keys[index] = newDep;
            deps.stamps[index] = stamp;
            // Recording the same stamp again skips the snapshot, so repeated reads under one stamp
            // cost only the slot write.
            if (newDep instanceof Trackable && prevStamp != stamp) {
                TrackableState state = ((Trackable) newDep).snapshot();
                // flushChanges later compares the trackable's fresh snapshot with this stored
                // value.
                this.lastValues.put(newDep, state.value);
                StampMap stateDependencies = state.dependents;
                ObjectMap observers = this.observers;
                // observers is passed to AppHelpers3.removeValue with newDep before newDep is
                // added back under every dependency the fresh snapshot lists.
                AppHelpers3.removeValue(observers, newDep);
                Object[] keys = stateDependencies.keys;
                long[] controls = stateDependencies.controls;
                int lastGroup = controls.length - 2;
                if (lastGroup >= 0) {
                    int group = 0;
                    while (true) {
                        long control = controls[group];
                        if ((~control << 7 & control & 0x8080808080808080L) != -9187201950435737472L) {
                            // Same group scan as in flushChanges: 8 slots for each group, 7 for
                            // the last.
                            int slots = 8 - (~(group - lastGroup) >>> 31);
                            for (int slot = 0; slot < slots; slot++) {
                                if ((control & 0xffL) < 128L) {
                                    TrackedObject dependency = (TrackedObject) keys[(group << 3) + slot];
                                    // Flag 2 lets flushChanges process this dependency when it
                                    // changes; FlagHolder values without that flag are skipped
                                    // there.
                                    if (dependency instanceof FlagHolder) {
                                        ((FlagHolder) dependency).setFlag(2);
                                    }
                                    // Registers newDep as an observer of this dependency, so a
                                    // change to the dependency makes flushChanges recheck newDep.
                                    AppHelpers3.putMultiValue(observers, dependency, newDep);
                                }
                                control >>= 8;
                            }
                            if (slots != 8) {
                                break;
                            }
                        }
                        // This exit also covers a final group that was skipped as unoccupied.
                        if (group == lastGroup) {
                            break;
                        }
                        group++;
                    }
                }
            }
            // Only a first read links newDep to the dependent in dependents, and sets flag 2 so
            // flushChanges treats later changes to newDep as tracked.
            if (prevStamp == -1) {
                if (newDep instanceof FlagHolder) {
                    ((FlagHolder) newDep).setFlag(2);
                }
                AppHelpers3.putMultiValue(this.dependents, newDep, dependent);
            }
        }
    }

    /**
     * Removes dependent from the scopes recorded for dependency in dependents. When dependency is
     * a Trackable and dependents no longer has it as a key, it is passed to removeValue on
     * observers and its lastValues entry is removed, so flushChanges stops comparing it.
     * subscriptions is not touched here.
     */
    public final void removeDependency(Object dependent, Object dependency) {
        AppHelpers3.removeIfEqual(this.dependents, dependency, dependent);
        // The key check runs after the removal, so it reflects whether any reader remains.
        if (dependency instanceof Trackable && !this.dependents.containsKey(dependency)) {
            AppHelpers3.removeValue(this.observers, dependency);
            this.lastValues.remove(dependency);
        }
    }

    /**
     * For each subscribed scope that reports it is not disposed, unlinks every object in its
     * StampMap through removeDependency and then deletes the scope's entry; a disposed scope keeps
     * both its entry and its links. Each key of subscriptions must implement Disposable, or the
     * cast throws ClassCastException.
     */
    public final void unsubscribeAll() {
        ObjectMap subscriptions = this.subscriptions;
        long[] controls = subscriptions.controls;
        int lastGroup = controls.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long control = controls[group];
                if ((~control << 7 & control & 0x8080808080808080L) != -9187201950435737472L) {
                    int slots = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slots; slot++) {
                        if ((control & 0xffL) < 128L) {
                            // The key and its StampMap share the same slot index.
                            int index = (group << 3) + slot;
                            Object scope = subscriptions.keys[index];
                            StampMap reads = (StampMap) subscriptions.values[index];
                            // isDisposed is read once, and both the unlinking and the entry
                            // removal below depend on that one result.
                            boolean disposed = ((Disposable) scope).isDisposed();
                            if (!disposed) {
                                Object[] readKeys = reads.keys;
                                int[] readStamps = reads.stamps;
                                long[] readControls = reads.controls;
                                int readLast = readControls.length - 2;
                                if (readLast >= 0) {
                                    int readGroup = 0;
                                    while (true) {
                                        long readControl = readControls[readGroup];
                                        if ((~readControl << 7 & readControl & 0x8080808080808080L) != -9187201950435737472L) {
                                            int readSlots = 8 - (~(readGroup - readLast) >>> 31);
                                            for (int readSlot = 0; readSlot < readSlots; readSlot++) {
                                                if ((readControl & 0xffL) < 128L) {
                                                    int readIndex = (readGroup << 3) + readSlot;
                                                    Object value = readKeys[readIndex];
                                                    int readStamp = readStamps[readIndex];
                                                    // Unlinks the scope from this object in dependents,
                                                    // and also from observers and lastValues when the
                                                    // object is a Trackable that no scope reads any
                                                    // more.
                                                    removeDependency(scope, value);
                                                }
                                                readControl >>= 8;
                                            }
                                            if (readSlots != 8) {
                                                break;
                                            }
                                        }
                                        if (readGroup == readLast) {
                                            break;
                                        }
                                        readGroup++;
                                    }
                                }
                            }
                            if (!disposed) {
                                // Removing the current slot does not disturb the scan, because
                                // this group's control word was already copied into control.
                                subscriptions.removeAt(index);
                            }
                        }
                        control >>= 8;
                    }
                    if (slots != 8) {
                        // return ends the method after the 7-slot final group; the check below
                        // covers a final group skipped as unoccupied.
                        return;
                    }
                }
                if (group == lastGroup) {
                    return;
                }
                group++;
            }
        }
    }
}
