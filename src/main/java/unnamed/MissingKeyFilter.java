/*
 * Acts as a Function1 predicate that takes a String key and returns true when the bundle lacks
 * that key. Both kind branches give the same result. A null key throws NullPointerException
 * through getClass() before the bundle is read.
 */
package unnamed;

import android.os.Bundle;

public final class MissingKeyFilter implements kotlin.jvm.functions.Function1 {
    public final byte kind;
    public final Bundle bundle;

    public MissingKeyFilter(Bundle bundle, byte b) {
        this.kind = b;
        this.bundle = bundle;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean containsKey;
        byte b = this.kind;
        Bundle bundle = this.bundle;
        String str = (String) obj;
        switch (b) {
            case 0:
                str.getClass();
                return Boolean.valueOf(!bundle.containsKey(str));
            default:
                str.getClass();
                containsKey = bundle.containsKey(str);
                return Boolean.valueOf(!containsKey);
        }
    }
}
