/*
 * Abstract base that combines RemoteServiceBase with RemoteServiceInterface and exposes a default
 * flags value of 0.
 */
package service;

public abstract class BinderStub extends RemoteServiceBase implements RemoteServiceInterface {
    public static final int defaultFlags = 0;
}
