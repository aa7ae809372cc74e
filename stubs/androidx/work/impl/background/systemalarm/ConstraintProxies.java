package androidx.work.impl.background.systemalarm;

/**
 * WorkManager's constraint proxy receivers and ConstraintProxyUpdateReceiver's log tag, which are
 * package-private in the served work-runtime, made reachable from outside the package.
 */
public final class ConstraintProxies {
  public static final String TAG = ConstraintProxyUpdateReceiver.TAG;
  public static final Class<?> BATTERY_NOT_LOW = ConstraintProxy.BatteryNotLowProxy.class;
  public static final Class<?> BATTERY_CHARGING = ConstraintProxy.BatteryChargingProxy.class;
  public static final Class<?> STORAGE_NOT_LOW = ConstraintProxy.StorageNotLowProxy.class;
  public static final Class<?> NETWORK_STATE = ConstraintProxy.NetworkStateProxy.class;

  private ConstraintProxies() {
  }
}
