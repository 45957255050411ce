/*
 * Adapts a two-argument callback into a one-argument action whose behaviour is fixed by the opcode
 * given at construction. invoke casts its argument to the type that opcode expects and pulls two
 * values out of it. It hands those values to the callback and always returns Unit.UNIT. Opcodes 3,
 * 4 and any other value share one path, which passes the Integer along with Boolean.FALSE.
 */
package unnamed;

public final class ByteDispatcher implements Action1 {
    public final byte opcode;
    public final Function2 block;

    public ByteDispatcher(final Function2 block, final byte opcode) {
        this.opcode = opcode;
        this.block = block;
    }

    @Override
    public final Object invoke(final Object value) {
        final byte opcodeHandled = opcode;
        final Unit dispatch = Unit.UNIT;
        final Function2 callback = block;
        // Passing the wrong argument type for the opcode fails with ClassCastException before the
        // callback runs.
        switch (opcodeHandled) {
            case 0:
                final InputScope scope = (InputScope) value;
                // The offset is read before the callback and wrapped in a PackedOffset.
                final long currentOffset = InputUtils.getCurrentOffset(scope, false);
                callback.invoke(scope, new PackedOffset(currentOffset));
                // finish runs only after the callback has seen the offset, so the callback still
                // works with an unfinished scope.
                scope.finish();
                return dispatch;
            case 1:
                final SongEntry entry = (SongEntry) value;
                // getClass serves only to throw NullPointerException on a null entry before the
                // callback is called.
                entry.getClass();
                callback.invoke(entry.path, entry.items);
                return dispatch;
            case 2:
                final ValueTransformer set = BrushEquality.transformer;
                final AnimationScope animationScope = (AnimationScope) value;
                // Passes the current state value, together with the scope's value after the shared
                // transformer's function has mapped it.
                callback.invoke(animationScope.state.getValue(), set.function.invoke(animationScope.value));
                return dispatch;
            case 3:
                final Integer first = (Integer) value;
                // Casting null to Integer succeeds, so intValue is what forces a
                // NullPointerException before the callback runs.
                first.intValue();
                callback.invoke(first, Boolean.FALSE);
                return dispatch;
            case 4:
                final Integer second = (Integer) value;
                second.intValue();
                callback.invoke(second, Boolean.FALSE);
                return dispatch;
            default:
                final Integer third = (Integer) value;
                third.intValue();
                callback.invoke(third, Boolean.FALSE);
        }
        return dispatch;
    }
}
