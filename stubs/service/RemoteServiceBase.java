package service;

import android.os.Binder;

/** Stand-in for Play Core's AIDL Binder base class that the review service stub extends. */
public abstract class RemoteServiceBase extends Binder {
}
