/*
 * Keeps a flag and a byte code, and on invoke calls AppHelpers3.composeEditModeEffect with the
 * flag and flags derived from the code.
 */
package unnamed;

public final class BoolArgInvoker implements Lambda2 {
    public final boolean flag;
    public final byte code;

    public BoolArgInvoker(boolean flag, int code) {
        this.flag = flag;
        this.code = (byte) code;
    }

    @Override
    public final Object invoke(Object composer2, Object i2) {
        UiComposer composer = (UiComposer) composer2;
        // The byte widens with sign extension before the low bit is set: code 4 gives 5, code -2
        // gives -1.
        int intB = this.code | 1;
        int compositionLocalInspectionTablePutEntryOverES = ChangedFlags.update(intB);
        boolean z = this.flag;
        AppHelpers3.composeEditModeEffect(z, composer, compositionLocalInspectionTablePutEntryOverES);
        return UnitValue.INSTANCE;
    }
}
