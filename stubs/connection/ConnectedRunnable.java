package connection;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import service.BoundServiceManager;
import service.ReviewManager;
import service.ServiceBinderProxy;
import service.ServiceConnectionImpl;
import service.TaskRunnable;

/**
 * Stand-in for Play Core's on-connected task: stores the new binder on the manager, watches it
 * for death, and runs the work queued while binding. Built with a ReviewManager, it is instead the
 * review request that runs once the review service is bound.
 */
public final class ConnectedRunnable extends TaskRunnable {
  public final ServiceConnectionImpl connection;
  public final IBinder service;

  public final ReviewManager reviewManager;
  public final TaskCompletionSource requestSource;

  public ConnectedRunnable(ServiceConnectionImpl connection, IBinder service) {
    this.connection = connection;
    this.service = service;
    this.reviewManager = null;
    this.requestSource = null;
  }

  public ConnectedRunnable(ReviewManager reviewManager, TaskCompletionSource source, TaskCompletionSource requestSource) {
    super(source);
    this.connection = null;
    this.service = null;
    this.reviewManager = reviewManager;
    this.requestSource = requestSource;
  }

  @Override
  public void execute() {
    if (reviewManager != null) {
      reviewManager.requestReview(requestSource);
      return;
    }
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
