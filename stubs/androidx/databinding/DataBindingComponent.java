package androidx.databinding;

/**
 * Stand-in for androidx.databinding.DataBindingComponent (the data-binding runtime is not served by any
 * registry here), under its real name and package. The app's layouts use no binding adapters, so
 * the component carries nothing; the generated bindings only pass it along (null).
 */
public interface DataBindingComponent {
}
