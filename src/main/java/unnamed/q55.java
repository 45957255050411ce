/*
 * Play services client bound to IClientTelemetryService through the common internal base class. m
 * returns the in-process n55 when the binder offers one, otherwise it wraps the binder in a new
 * n55. s and r give the start action and the interface name, h returns a fixed constant, and p an
 * empty Bundle.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class q55 extends com.google.android.gms.common.internal.a {
    public final de4 y;

    public q55(Context context, Looper looper, i45 settings, de4 options, r45 listener, r45 otherListener) {
        super(context, looper, 270, settings, listener, otherListener);
        this.y = options;
    }

    @Override
    public final int h() {
        return 203400000;
    }

    @Override
    public final IInterface m(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return queryLocalInterface instanceof n55 ? (n55) queryLocalInterface : new n55(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", (byte) 0);
    }

    @Override
    public final h51[] o() {
        return av1.P1;
    }

    @Override
    public final Bundle p() {
        // Only throws when options is null; none of its values go into the Bundle.
        this.y.getClass();
        return new Bundle();
    }

    @Override
    public final String r() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String s() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean t() {
        return true;
    }
}
