/*
 * Wraps a raw IBinder so it can be held as a RemoteServiceInterface. asBinder returns that same
 * binder, and UnbindTask reads the field directly to unlink the death recipient.
 */
package service;

import android.os.IBinder;
import android.os.IInterface;

public final class ServiceBinderProxy
        implements RemoteServiceInterface, IInterface {

    public final IBinder binder;

    public ServiceBinderProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
