/*
 * Registers a caller's task with the bound service manager and asks the manager to bind, all while
 * holding the manager's lock. The extra completion source is added to the manager's list along
 * with a completion listener. connectionCount is incremented so that UnbindTask can later tell
 * whether other callers still use the connection.
 */
package service;

import connection.ConnectedRunnable;

import listeners.TaskCompleteListener;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ConnectTask extends TaskRunnable {

    public final ConnectedRunnable connection;
    public final TaskCompletionSource taskSource;
    public final BoundServiceManager manager;

    public ConnectTask(BoundServiceManager manager, TaskCompletionSource completionSource, TaskCompletionSource taskSource, ConnectedRunnable connection) {
        super(completionSource);
        this.connection = connection;
        this.taskSource = taskSource;
        this.manager = manager;
    }

    @Override
    public void execute() {
        synchronized (manager.lock) {
            BoundServiceManager manager = this.manager;
            manager.completionSources.add(taskSource);
            taskSource.getTask().addOnCompleteListener(new TaskCompleteListener(4, manager, taskSource));

            // getAndIncrement returns the old count, so the message is logged only when a caller
            // was already counted (for example, 1 becomes 2). Binding is requested in either case.
            if (manager.connectionCount.getAndIncrement() > 0) {
                manager.logger.log("Already connected to the service.");
            }
            BoundServiceManager.bind(manager, connection);
        }
    }
}
