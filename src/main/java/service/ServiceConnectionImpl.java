/*
 * Receives Android's bind callbacks for a BoundServiceManager and moves the follow-up work onto
 * the manager's handler. A connection posts a ConnectedRunnable carrying the new binder. A
 * disconnection posts an UnbindTask with action 1, which unlinks the death recipient and drops the
 * binder.
 */
package service;

import connection.ConnectedRunnable;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnectionImpl implements ServiceConnection {
    public final BoundServiceManager manager;

    public ServiceConnectionImpl(BoundServiceManager boundServiceManager) {
        this.manager = boundServiceManager;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        this.manager.logger.log("ServiceConnectionImpl.onServiceConnected(%s)", className);
        ConnectedRunnable connectedTask = new ConnectedRunnable(this, service);
        this.manager.handler().post(connectedTask);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.manager.logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
        UnbindTask task = new UnbindTask(this, 1);
        this.manager.handler().post(task);
    }
}
