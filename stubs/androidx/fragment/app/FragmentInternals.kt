package androidx.fragment.app

import androidx.core.app.SharedElementCallback

// Members of the fragment library that are not public, as the merged classes reach them.

/** FragmentManager's destroyed flag under its R8 field name J. */
val FragmentManager.J: Boolean
    get() = isDestroyed

/** Fragment's package-private getEnterTransitionCallback, callable from outside the library. */
fun Fragment.getEnterTransitionCallback(): SharedElementCallback? = this.getEnterTransitionCallback()
