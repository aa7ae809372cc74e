package c1;

import android.view.ViewStub;

/**
 * Stand-in for androidx.databinding.ViewStubProxy (the data-binding runtime is not served by any
 * registry here), under the name R8 gave it in this build: a = the ViewStub (null once inflated),
 * b = the binding of the inflated layout when that layout is a bound one, d = the binding that holds
 * this proxy. X.h_2 is the stub's inflate listener that fills them in.
 */
public final class l {
    public ViewStub a;
    public X.g_2 b;
    public X.g_2 d;

    /**
     * The stub, until it has been inflated.
     */
    public ViewStub getViewStub() {
        return a;
    }
}
