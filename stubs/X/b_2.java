package X;

/**
 * Stand-in for androidx.databinding.DataBindingComponent (the data-binding runtime is not served by any
 * registry here), under the name R8 gave it in this build. The app's layouts use no binding adapters, so
 * the component carries nothing; the generated bindings only pass it along (null).
 */
public interface b_2 {
}
