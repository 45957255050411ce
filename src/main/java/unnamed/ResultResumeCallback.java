/*
 * On completion, forwards the result to the repository continuation. An ExceptionalResult resumes
 * it with a failure of its cause, and any other result resumes it with the value.
 */
package unnamed;

public final class ResultResumeCallback extends ResumeCallback {
    public final ProjectRepository continuation;

    public ResultResumeCallback(ProjectRepository continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean allowsRecovery() {
        return false;
    }

    @Override
    public final void onFinished(Throwable th) {
        // The th argument is ignored; the outcome is read from getCompletion().
        Object result = getCompletion().getResult();
        boolean z = result instanceof ExceptionalResult;
        ResumeTarget target = this.continuation;
        if (z) {
            target.resume(Failures.failureOf(((ExceptionalResult) result).cause));
        } else {
            target.resume(Await.ofValue(result));
        }
    }
}
