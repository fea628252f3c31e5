// Stand-in for the ad and sign-in SDK, not served by the registry: plain, with no ad or sign-in service behind it.
package cm.dm.android.gms.tasks;

import java.util.concurrent.Executor;

/** A task that has already finished, successfully or with an exception. */
public class Task<T> {
    private final Exception exception;

    public Task(Exception exception) {
        this.exception = exception;
    }

    public Task<T> addOnCompleteListener(Executor executor, final OnCompleteListener<T> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onResult(Task.this);
            }
        });
        return this;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }
}
