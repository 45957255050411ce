/*
 * Passes a binder, a string and a byte straight to ProxyInterfaceBase and adds no behaviour of its
 * own.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy extends ProxyInterfaceBase {
    public ServiceBinderProxy(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }
}
