/*
 * Responds to the remote service's binder dying by failing its pending work and resetting the
 * manager. It logs the death, fails each queued TaskRunnable's completion source with a
 * RemoteException that names the service, empties the pending list, and then clears the manager's
 * state while holding its lock.
 */
package service;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

public final class BinderDeathHandler implements IBinder.DeathRecipient {
    public final BoundServiceManager manager;

    public BinderDeathHandler(BoundServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void binderDied() {
        BoundServiceManager manager = this.manager;
        manager.logger.log("reportBinderDeath");
        if (manager.binderRef.get() != null) {
            // A stored reference here is never of the expected type.
            throw new ClassCastException();
        } else {
            manager.logger.log("%s : Binder has died.", manager.name);

            ArrayList<TaskRunnable> tasks = manager.pendingTasks;
            int i = 0;
            int size = tasks.size();
            while (i < size) {
                TaskRunnable task = tasks.get(i);
                i++;
                // A fresh exception is built for each task, so no two completion sources share one
                // instance. Tasks without a completion source are skipped.
                RemoteException exc = new RemoteException(String.valueOf(manager.name).concat(" : Binder has died."));
                if (task.completionSource != null) {
                    task.completionSource.trySetException(exc);
                }
            }
            // The list is cleared only after the loop, so every task has been failed before it is
            // dropped.
            manager.pendingTasks.clear();
            synchronized (manager.lock) {
                manager.clearState();
            }
        }
    }
}
