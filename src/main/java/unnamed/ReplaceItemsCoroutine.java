/*
 * Suspend lambda that replaces a list's contents with a given ArrayList. invokeSuspend clears the
 * target and adds every item, and h copies the lambda for a new continuation, keeping the list,
 * the items and the kind. invoke copies and then runs the body once. Both kinds behave the same;
 * the kind is only carried through the copy.
 */
package unnamed;

import java.util.ArrayList;

public final class ReplaceItemsCoroutine extends SuspendLambda implements Function2 {
    public final byte kind;
    public final MutableList target;
    /**
     * h passes this same reference to the copy, so changes made to it before the body runs are
     * what get added.
     */
    public final ArrayList items;

    public ReplaceItemsCoroutine(MutableList mutableList, ArrayList arrayList, Continuation continuation, byte b2) {
        super(2, continuation);
        this.kind = b2;
        this.target = mutableList;
        this.items = arrayList;
    }

    @Override
    public final Continuation h(Continuation continuation, Object obj) {
        byte b2 = this.kind;
        ArrayList arrayList = this.items;
        MutableList mutableList = this.target;
        switch (b2) {
            case 0:
                return new ReplaceItemsCoroutine(mutableList, arrayList, continuation, (byte) 0);
            default:
                return new ReplaceItemsCoroutine(mutableList, arrayList, continuation, (byte) 1);
        }
    }

    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        byte b2 = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (b2) {
            case 0:
                ((ReplaceItemsCoroutine) h(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            default:
                ((ReplaceItemsCoroutine) h(continuation, coroutineScope)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte b2 = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (b2) {
            case 0:
                ComposeHelpersKt.throwIfFailure(obj);
                // Clearing before adding makes the result equal to the items alone: a repeated run
                // leaves the same contents rather than doubling them, and empty items leave the
                // target empty.
                this.target.clear();
                this.target.addAll(this.items);
                return unit;
            default:
                ComposeHelpersKt.throwIfFailure(obj);
                this.target.clear();
                this.target.addAll(this.items);
                return unit;
        }
    }
}
