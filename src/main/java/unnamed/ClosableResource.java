/*
 * Wraps a resource handle so it can be closed under a per-instance lock, in one of two forms
 * chosen by the constructor. close sets closed before releasing the handle, so code that checks
 * closed under the same lock sees the resource as closed. Runtime exceptions from the handle
 * propagate, and checked ones are dropped.
 */
package unnamed;

import java.io.Closeable;

public final class ClosableResource implements AutoCloseable {
    public final ResourceSource closeable;
    public final Object lock;
    public boolean closed;
    // 0: built from a path, 1: built around a resource handle.
    public final byte variant;
    public final Object owner;
    public ResourceHandle handle;

    /**
     * In the path form, handle starts null and is closed only if something assigns it later.
     */
    public ClosableResource(ResourceSource resourceSource, tz2 path) {
        this.variant = 0;
        this.owner = path;
        this.closeable = resourceSource;
        this.lock = new Object();
    }

    @Override
    public final void close() {
        switch (this.variant) {
            case 0:
                synchronized (this.lock) {
                    this.closed = true;
                    // handle may still be null here, so the null check skips closing.
                    Releasable releasable = (Releasable) this.handle;
                    if (releasable != null) {
                        try {
                            releasable.close();
                        } catch (RuntimeException e) {
                            throw e;
                        } catch (Exception ignored) {
                        }
                    }
                }
                return;
            default:
                synchronized (this.lock) {
                    this.closed = true;
                    // In the handle-wrapping form, the constructor sets handle and nothing here
                    // clears it.
                    Closeable handleCloseable = this.handle;
                    try {
                        handleCloseable.close();
                    } catch (RuntimeException e2) {
                        throw e2;
                    } catch (Exception ignored) {
                    }
                }
                return;
        }
    }

    public ClosableResource(ResourceHandle resourceHandle, ResourceSource resourceSource, UiUtils uiUtils) {
        this.variant = 1;
        this.closeable = resourceSource;
        this.owner = uiUtils;
        this.lock = new Object();
        this.handle = resourceHandle;
    }
}
