/*
 * One Function2 that replays one of six composable calls, chosen by kind, using four stored object
 * arguments and an int of flags. Each constructor fixes which values land in arg0 through arg3.
 * invoke casts them back to the target's parameter types, so a constructor's slot layout and its
 * switch case must stay in step. The first invoke argument is the composer scope, the second an
 * Integer that is only type-checked, and the result is always Unit.
 */
package unnamed;

import java.util.List;

public final class ComposeInvoker
        implements Function2 {

    // selects which composable call invoke() forwards to
    public final byte kind;

    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public final int flags;


    /**
     * Fixes kind 1 and stores the receiver in arg1. case 1 calls render on arg1 and passes arg0,
     * arg2 and arg3 in that order.
     */
    public ComposeInvoker(ComposeContent c, Object composable, Object value, Object composable2, int i) {

        this.kind = 1;
        this.arg1 = c;
        this.arg0 = composable;
        this.arg2 = value;
        this.arg3 = composable2;
        this.flags = i;

    }

    /**
     * Fixes kind 0. The Dispatcher goes into arg3 and the second ComposeContent into arg2, the
     * reverse of the parameter order. case 0 reads them back the same way.
     */
    public ComposeInvoker(SheetState array, ComposeContent composable, Dispatcher archiveLayoutState, ComposeContent composable2, int i) {

        this.kind = 0;
        this.arg0 = array;
        this.arg1 = composable;
        this.arg3 = archiveLayoutState;
        this.arg2 = composable2;
        this.flags = i;

    }

    /**
     * The caller supplies kind, and flags comes first here; the four objects fill arg0 to arg3 in
     * parameter order.
     */
    public ComposeInvoker(int i, Object dismissCallback, LoopItem k, Action1 renderer, Action1 composable, int i2, byte kind) {

        this.kind = kind;
        this.flags = i;
        this.arg0 = dismissCallback;
        this.arg1 = k;
        this.arg2 = renderer;
        this.arg3 = composable;

    }

    public ComposeInvoker(Object c, Object k, Object composable, SlotBinding missingParamHandler, int i, byte kind) {

        this.kind = kind;
        this.arg0 = c;
        this.arg1 = k;
        this.arg2 = composable;
        this.arg3 = missingParamHandler;
        this.flags = i;

    }

    public final Object invoke(Object composable, Object composerSurface) {

        byte kind;
        int flags;
        Object arg3;
        Object arg2;
        Object arg1;
        Object arg0;

        kind = this.kind;
        flags = this.flags;
        arg3 = this.arg3;
        arg2 = this.arg2;
        arg1 = this.arg1;
        arg0 = this.arg0;
        Unit unit = Unit.INSTANCE;

        // Kinds 0 to 4 have their own case, and any other value falls through to the
        // playlist-button call in default.
        switch (kind) {
            case 0: {

                ((Integer) composerSurface).getClass();
                // The Integer argument is cast and touched only by getClass, so a null or
                // non-Integer value throws. Here flags is ORed with 1 before spreadBits.
                AppHelpers.SheetContent((SheetState) arg0, (ComposeContent) arg1, (Dispatcher) arg3, (ComposeContent) arg2, (ComposerScope) composable, ComposeUtils2.spreadBits(flags | 1));
                return unit;

            }
            case 1: {

                ComposeContent c;

                c = (ComposeContent) arg1;
                ((Integer) composerSurface).getClass();
                int bits;

                // Unlike cases 0, 2 and default, this case ORs 1 after spreadBits instead of
                // before it.
                bits = ComposeUtils2.spreadBits(flags) | 1;
                c.render(this.arg0, this.arg2, this.arg3, (ComposerScope) composable, bits);
                return unit;

            }
            case 2: {

                ((Integer) composerSurface).getClass();
                int argsBits = ComposeUtils2.spreadBits(flags | 1);
                UiUtils2.ObserveState((Boolean) arg0, this.arg1, (ErrorHandler) arg2, (Action1) arg3, (ComposerScope) composable, argsBits);

                return unit;

            }
            case 3: {

                ((Integer) composerSurface).getClass();
                // Kinds 3 and 4 pass spreadBits(1) as the bit argument and send flags as an
                // ordinary leading parameter instead.
                int argsBits = ComposeUtils2.spreadBits(1);
                LifecycleScopes.collectWithLifecycle(this.flags, (ScopeKey) arg0, (LoopItem) arg1, (Action1) arg2, (Action1) arg3, (ComposerScope) composable, argsBits);

                return unit;

            }
            case 4: {

                ((Integer) composerSurface).getClass();
                int argsBits = ComposeUtils2.spreadBits(1);
                LifecycleOwners.bindFlow(this.flags, (List) arg0, (LoopItem) arg1, (Action1) arg2, (Action1) arg3, (ComposerScope) composable, argsBits);

                return unit;

            }
            default: {

                ((Integer) composerSurface).intValue();
                ComposeUiKt.addToPlaylistButton((List) arg0, (List) arg1, (Action1) arg2, (Function0) arg3, (ComposerScope) composable, ComposeUtils2.spreadBits(flags | 1));
                return unit;

            }
        }

    }


}
