package c1;

import android.view.ViewStub;

/**
 * Stand-in for androidx.databinding.ViewStubProxy (the data-binding runtime is not served by any
 * registry here), under the name R8 gave it in this build: a = the ViewStub (null once inflated),
 * b = the binding of the inflated layout when that layout is a bound one, d = the binding that holds
 * this proxy. androidx.databinding.ViewStubInflateListener is the stub's inflate listener that fills them in.
 */
public final class l {
    public ViewStub a;
    public androidx.databinding.ViewDataBinding b;
    public androidx.databinding.ViewDataBinding d;

    /**
     * The stub, until it has been inflated.
     */
    public ViewStub getViewStub() {
        return a;
    }
}
