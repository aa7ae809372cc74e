/*
 * Base class for work posted to the service manager. run calls execute and turns any Exception
 * into a failure of the completion source when one was given. The no-argument constructor leaves
 * the source null, so an exception in such a task is caught and not reported.
 */
package service;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskRunnable implements Runnable {

    public final TaskCompletionSource completionSource;

    public TaskRunnable(TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    public TaskRunnable() {
        completionSource = null;
    }

    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception exc) {
            if (completionSource != null) completionSource.trySetException(exc);
        }
    }
}
