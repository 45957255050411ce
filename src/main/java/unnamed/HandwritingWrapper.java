/*
 * Adds handwriting-gesture forwarding to EditorConnectionWrapper by sending both gesture calls to
 * the wrapped connection. When that connection is null, performing a gesture does nothing and
 * never calls the IntConsumer, and previewing returns false.
 */
package unnamed;

import android.os.CancellationSignal;
import android.view.inputmethod.HandwritingGesture;
import android.view.inputmethod.PreviewableHandwritingGesture;

import java.util.concurrent.Executor;
import java.util.function.IntConsumer;

public final class HandwritingWrapper extends EditorConnectionWrapper {
    public HandwritingWrapper(EditorConnection editorConnection, ConnectionListener connectionListener) {
        super(editorConnection, connectionListener);
    }

    @Override
    public final void performHandwritingGesture(HandwritingGesture handwritingGesture, Executor executor, IntConsumer intConsumer) {
        // The inherited field is copied into a local once, so the null check and the call use the
        // same reference.
        EditorConnection connection = this.connection;
        if (connection != null) {
            connection.performHandwritingGesture(handwritingGesture, executor, intConsumer);
        }
    }

    @Override
    public final boolean previewHandwritingGesture(PreviewableHandwritingGesture previewableHandwritingGesture, CancellationSignal cancellationSignal) {
        EditorConnection connection = this.connection;
        if (connection != null) {
            // The connection's own answer is returned unchanged; false is produced only when there
            // is no connection.
            return connection.previewHandwritingGesture(previewableHandwritingGesture, cancellationSignal);
        }
        return false;
    }
}
