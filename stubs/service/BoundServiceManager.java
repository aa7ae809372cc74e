package service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import connection.ConnectedRunnable;
import logging.PlayCoreLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for Play Core's internal service connection manager (the review service binding):
 * binds to the service given by intent, queues work until the binder arrives, and fails pending
 * work when the binder dies or binding is refused.
 */
public final class BoundServiceManager {
  public final Context context;
  public final PlayCoreLogger logger;
  public final String name;
  public final Intent intent;
  public final Object lock = new Object();
  public final ArrayList<TaskRunnable> pendingTasks = new ArrayList<>();
  public final Set<TaskCompletionSource> completionSources = new HashSet<>();
  public final AtomicInteger connectionCount = new AtomicInteger();
  public final WeakReference<Object> binderRef = new WeakReference<>(null);
  public final IBinder.DeathRecipient deathRecipient = new BinderDeathHandler(this);
  public boolean bound;
  public ServiceConnectionImpl serviceConnection;
  public RemoteServiceInterface binder;
  private Handler handler;

  public BoundServiceManager(Context context, PlayCoreLogger logger, String name, Intent intent) {
    this.context = context;
    this.logger = logger;
    this.name = name;
    this.intent = intent;
  }

  /** The handler all connection work runs on, on a thread of its own named after the service. */
  public Handler handler() {
    // The stub gives each manager its own thread; Play Core shares one static handler per service
    // name across managers.
    synchronized (this) {
      if (handler == null) {
        HandlerThread thread = new HandlerThread(name, 10);
        thread.start();
        handler = new Handler(thread.getLooper());
      }
      return handler;
    }
  }

  /** Fails every registered completion source: the connection is gone. */
  public void clearState() {
    for (TaskCompletionSource source : completionSources) {
      source.trySetException(new RemoteException(String.valueOf(name).concat(" : Binder has died.")));
    }
    completionSources.clear();
  }

  /**
   * Runs task at once when bound; queues it while binding; otherwise starts binding and queues it.
   * A refused bind fails every queued task.
   */
  public static void bind(BoundServiceManager manager, ConnectedRunnable task) {
    if (manager.binder != null) {
      task.run();
      return;
    }
    manager.pendingTasks.add(task);
    if (manager.bound) {
      manager.logger.log("Waiting to bind to the service.");
      return;
    }
    manager.logger.log("Initiate binding to the service.");
    manager.serviceConnection = new ServiceConnectionImpl(manager);
    manager.bound = true;
    if (!manager.context.bindService(manager.intent, manager.serviceConnection, Context.BIND_AUTO_CREATE)) {
      manager.logger.log("Failed to bind to the service.");
      manager.bound = false;
      for (TaskRunnable pending : manager.pendingTasks) {
        if (pending.completionSource != null) {
          pending.completionSource.trySetException(new RemoteException("Failed to bind to the service."));
        }
      }
      manager.pendingTasks.clear();
    }
  }
}
