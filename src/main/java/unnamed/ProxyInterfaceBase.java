/*
 * Base for Binder proxies. createRequestParcel starts a request stamped with descriptor, and the
 * caller writes its arguments into it. transactRaw then sends the request under a transaction code
 * and raises any exception the remote side reported. The content of the reply parcel is not read
 * back.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class ProxyInterfaceBase implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final byte flavor;

    public ProxyInterfaceBase(IBinder iBinder, String str, byte b) {
        this.flavor = b;
        this.remote = iBinder;
        this.descriptor = str;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        // Both flavors return the same binder.
        switch (this.flavor) {
            case 0:
                return this.remote;
            default:
                return this.remote;
        }
    }

    public Parcel createRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    public void transactRaw(Parcel parcel, int i) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                // Flag 0 makes a blocking call that waits for the reply.
                this.remote.transact(i, parcel, obtain, 0);
                obtain.readException();
            } finally {
                // Both parcels are recycled even on failure, so the caller must not touch the
                // request after this call.
                parcel.recycle();
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows the original throwable unwrapped, checked exceptions included.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
