package connection;

import android.os.IBinder;
import android.os.RemoteException;

import service.BoundServiceManager;
import service.ServiceBinderProxy;
import service.ServiceConnectionImpl;
import service.TaskRunnable;

/**
 * Stand-in for Play Core's on-connected task: stores the new binder on the manager, watches it
 * for death, and runs the work queued while binding.
 */
public final class ConnectedRunnable extends TaskRunnable {
  public final ServiceConnectionImpl connection;
  public final IBinder service;

  public ConnectedRunnable(ServiceConnectionImpl connection, IBinder service) {
    this.connection = connection;
    this.service = service;
  }

  @Override
  public void execute() {
    BoundServiceManager manager = connection.manager;
    manager.binder = new ServiceBinderProxy(service);
    manager.logger.log("linkToDeath");
    try {
      service.linkToDeath(manager.deathRecipient, 0);
    } catch (RemoteException e) {
      manager.logger.log("linkToDeath failed");
    }
    manager.bound = false;
    for (TaskRunnable pending : manager.pendingTasks) {
      pending.run();
    }
    manager.pendingTasks.clear();
  }
}
