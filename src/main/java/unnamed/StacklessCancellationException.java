/*
 * A CancellationException whose stack trace is never captured from the throw site.
 * fillInStackTrace instead installs a preset array picked by kind: 0 and 1 each pick a shared
 * trace, and any other value picks an empty default.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class StacklessCancellationException extends CancellationException {
    public final byte kind;

    public StacklessCancellationException(String str, byte kind) {
        super(str);
        this.kind = kind;
        // Throwable's constructor filled the trace before kind was set
        fillInStackTrace();
    }

    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        // During super(str) the kind field still holds its default of 0, so the first, automatic
        // call always takes case 0.
        switch (this.kind) {
            case 0:
                setStackTrace(ComposeContents.cancelledTrace);
                return this;
            case 1:
                setStackTrace(Await.timeoutTrace);
                return this;
            default:
                setStackTrace(StackTraceDefaults.emptyStackTrace);
                return this;
        }
    }
}
