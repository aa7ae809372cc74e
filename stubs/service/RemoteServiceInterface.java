package service;

import android.os.IInterface;

/** Stand-in for Play Review's AIDL service interface: a binder-backed interface. */
public interface RemoteServiceInterface extends IInterface {
}
