/*
 * Defers a mark action: it captures a MarkOption, a Context, a flag, a scope, a MarkModel, a state
 * holder and two callbacks, and when invoked hands them all, with the option's key, to
 * UiUtils2.handleMarkAction. The kind byte only selects a switch branch; every branch, default
 * included, makes the same call and returns lu4.a, so the outcome does not depend on kind.
 */
package unnamed;

import android.content.Context;

import com.norlalix.aum.database.MarkModel;

public final class DeferredInvoker implements ee1 {
    /**
     * Picks a branch in invoke; any value, including ones above 12 or negative, ends in the same
     * handleMarkAction call.
     */
    public final byte kind;
    /**
     * Only its key is read, once per invoke, and passed as the last argument; a null option throws
     * NullPointerException when the key is read.
     */
    public final MarkOption option;
    public final Context context;
    public final boolean flag;
    public final aj0 scope;
    public final MarkModel mark;
    public final ml2 state;
    /**
     * onResult and onDone are only forwarded to handleMarkAction; invoke never calls either one
     * itself.
     */
    public final pe1 onResult;
    public final ee1 onDone;

    /**
     * The kind comes last in the parameter list though it is stored first; all fields are final,
     * so repeated invocations pass the same arguments.
     */
    public DeferredInvoker(MarkOption option, Context context, boolean flag, aj0 scope, MarkModel mark, ml2 state, pe1 onResult, ee1 onDone, byte kind) {
        this.kind = kind;
        this.option = option;
        this.context = context;
        this.flag = flag;
        this.scope = scope;
        this.mark = mark;
        this.state = state;
        this.onResult = onResult;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        // Every case repeats one body, so a new kind needs no new case unless its behaviour should
        // differ from handleMarkAction with the option key.
        byte b = this.kind;
        lu4 unit = lu4.a;
        switch (b) {
            case 0:
                ee1 onDone1 = this.onDone;
                String str = ((MarkOption) this.option).key;
                // Argument order matters: context, flag, scope, mark, state, onResult, onDone,
                // then the key read from option.
                UiUtils2.handleMarkAction(this.context, this.flag, this.scope, this.mark, this.state, this.onResult, onDone1, str);
                return unit;
            case 1:
                ee1 onDone2 = this.onDone;
                String str2 = ((MarkOption) this.option).key;
                UiUtils2.handleMarkAction(this.context, this.flag, this.scope, this.mark, this.state, this.onResult, onDone2, str2);
                return unit;
            case 2:
                ee1 onDone3 = this.onDone;
                String str3 = ((MarkOption) this.option).key;
                UiUtils2.handleMarkAction(this.context, this.flag, this.scope, this.mark, this.state, this.onResult, onDone3, str3);
                return unit;
            case 3:
                ee1 onDone4 = this.onDone;
                String str4 = ((MarkOption) this.option).key;
                UiUtils2.handleMarkAction(this.context, this.flag, this.scope, this.mark, this.state, this.onResult, onDone4, str4);
                return unit;
            case 4:
                ee1 onDone5 = this.onDone;
                String str5 = ((MarkOption) this.option).key;
                UiUtils2.handleMarkAction(this.context, this.flag, this.scope, this.mark, this.state, this.onResult, onDone5, str5);
                return unit;
            case 5:
                ee1 onDone6 = this.onDone;
                String str6 = ((MarkOption) this.option).key;
                UiUtils2.handleMarkAction(this.context, this.flag, this.scope, this.mark, this.state, this.onResult, onDone6, str6);
                return unit;
            case 6:
                ee1 onDone7 = this.onDone;
                String str7 = ((MarkOption) this.option).key;
                UiUtils2.handleMarkAction(this.context, this.flag, this.scope, this.mark, this.state, this.onResult, onDone7, str7);
                return unit;
            case 7:
                ee1 onDone8 = this.onDone;
                String str8 = ((MarkOption) this.option).key;
                UiUtils2.handleMarkAction(this.context, this.flag, this.scope, this.mark, this.state, this.onResult, onDone8, str8);
                return unit;
            case 8:
                ee1 onDone9 = this.onDone;
                String str9 = ((MarkOption) this.option).key;
                UiUtils2.handleMarkAction(this.context, this.flag, this.scope, this.mark, this.state, this.onResult, onDone9, str9);
                return unit;
            case 9:
                ee1 onDone10 = this.onDone;
                String str10 = ((MarkOption) this.option).key;
                UiUtils2.handleMarkAction(this.context, this.flag, this.scope, this.mark, this.state, this.onResult, onDone10, str10);
                return unit;
            case 10:
                ee1 onDone11 = this.onDone;
                String str11 = ((MarkOption) this.option).key;
                UiUtils2.handleMarkAction(this.context, this.flag, this.scope, this.mark, this.state, this.onResult, onDone11, str11);
                return unit;
            case 11:
                ee1 onDone12 = this.onDone;
                String str12 = ((MarkOption) this.option).key;
                UiUtils2.handleMarkAction(this.context, this.flag, this.scope, this.mark, this.state, this.onResult, onDone12, str12);
                return unit;
            case 12:
                ee1 onDone13 = this.onDone;
                String str13 = ((MarkOption) this.option).key;
                UiUtils2.handleMarkAction(this.context, this.flag, this.scope, this.mark, this.state, this.onResult, onDone13, str13);
                return unit;
            // Reached for any kind outside 0 to 12, and does the same as those cases.
            default:
                ee1 onDone14 = this.onDone;
                String str14 = ((MarkOption) this.option).key;
                UiUtils2.handleMarkAction(this.context, this.flag, this.scope, this.mark, this.state, this.onResult, onDone14, str14);
                return unit;
        }
    }
}
