package androidx.fragment.app

import androidx.core.app.SharedElementCallback

// Members of the fragment library that are not public, as the merged classes reach them.

/** Fragment's package-private getEnterTransitionCallback, callable from outside the library. */
fun Fragment.getEnterTransitionCallback(): SharedElementCallback? = this.getEnterTransitionCallback()
