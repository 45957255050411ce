/*
 * Runs one API call against a connected client and reports its outcome into an ApiMethodResult.
 * execute passes the connection's client to result.run and turns remote or runtime failures into a
 * failed Status. fail and failWithException set a failed result directly and log an
 * IllegalStateException from it instead of propagating it. setResult records the pending result in
 * a tracker map and attaches a listener to its status.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Map;

public final class ApiCallRunner extends ApiCall {

    public final ApiMethodResult callback;

    public ApiCallRunner(ApiMethodResult callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public final void fail(Status failureStatus) {
        try {
            ApiMethodResult result = this.callback;
            result.setFailedResult(failureStatus);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override
    public final void failWithException(Exception exception) {
        // Builds status code 10 whose message has the form SimpleName: message, e.g.
        // IllegalArgumentException: bad id.
        Status status = new Status(10, CanvasUtils.concat(exception.getClass().getSimpleName(), ": ", exception.getLocalizedMessage()), null, null);
        try {
            this.callback.setFailedResult(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override
    public final void execute(ClientConnection connection) throws DeadObjectException {
        try {
            ApiMethodResult result = this.callback;
            ApiClient client = connection.client;
            try {
                result.run(client);
            } catch (DeadObjectException e) {
                result.setFailedResult(new Status(8, e.getLocalizedMessage(), null, null));
                throw e;
            } catch (RemoteException e) {
                result.setFailedResult(new Status(8, e.getLocalizedMessage(), null, null));
            }
        } catch (RuntimeException e) {
            failWithException(e);
        }
    }

    @Override
    public final void setResult(ResultTracker tracker, boolean flag) {
        Boolean flagValue = Boolean.valueOf(flag);
        // The callback is itself a BasePendingResult; it is stored as the key with the flag as
        // value, then a ResultRemover for the same tracker and result is added.
        Map map = (Map) tracker.results;
        BasePendingResult basePendingResult = this.callback;
        map.put(basePendingResult, flagValue);
        basePendingResult.addStatusListener(new ResultRemover(tracker, basePendingResult));
    }
}
