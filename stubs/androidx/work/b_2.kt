package androidx.work

/** androidx.work.Configuration under its R8 name b_2. */
typealias b_2 = Configuration
