package listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import service.BoundServiceManager;

/**
 * Stand-in for Play Core's completion listener (kind 4): once a caller's task completes, its
 * completion source is no longer tracked by the connection manager.
 */
public final class TaskCompleteListener implements OnCompleteListener {
  public final int kind;
  public final BoundServiceManager manager;
  public final TaskCompletionSource source;

  public TaskCompleteListener(int kind, BoundServiceManager manager, TaskCompletionSource source) {
    this.kind = kind;
    this.manager = manager;
    this.source = source;
  }

  @Override
  public void onComplete(Task task) {
    synchronized (manager.lock) {
      manager.completionSources.remove(source);
    }
  }
}
