/*
 * Performs one of two teardown steps, chosen by action. Action 0 works on a BoundServiceManager
 * and unbinds only when no other caller still counts on the connection. Any other action works on
 * a ServiceConnectionImpl after a disconnect: it unlinks the death recipient and drops the stored
 * binder.
 */
package service;

public final class UnbindTask extends TaskRunnable {
    public final int action;
    public final Object target;

    public UnbindTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void execute() {
        switch (this.action) {
            case 0:
                synchronized (((BoundServiceManager) target).lock) {
                    // Because of short-circuiting, a count already at zero or below unbinds
                    // without being decremented. Otherwise the count is decremented, and unbinding
                    // runs only when it reaches zero; for example, 2 becomes 1 and the connection
                    // stays open.
                    if (((BoundServiceManager) target).connectionCount.get() <= 0
                            || ((BoundServiceManager) target).connectionCount.decrementAndGet() <= 0) {
                        // A null binder means nothing is bound, so unbindService is skipped, but
                        // clearState still runs.
                        if (((BoundServiceManager) target).binder != null) {
                            ((BoundServiceManager) target).logger.log("Unbind from service.");
                            ((BoundServiceManager) target).context.unbindService(
                                    ((BoundServiceManager) target).serviceConnection);
                            ((BoundServiceManager) target).bound = false;
                            ((BoundServiceManager) target).binder = null;
                            ((BoundServiceManager) target).serviceConnection = null;
                        }
                        ((BoundServiceManager) target).clearState();
                    } else {
                        ((BoundServiceManager) target).logger.log("Leaving the connection open for other ongoing calls.");
                    }
                }
                break;
            default:
                BoundServiceManager manager = (((ServiceConnectionImpl) target).manager);
                manager.logger.log("unlinkToDeath");
                ((ServiceBinderProxy) manager.binder).binder.unlinkToDeath(manager.deathRecipient, 0);
                manager.binder = null;
                manager.bound = false;
                break;
        }
    }
}
