package androidx.work.impl.utils

/** SerialExecutor's package-private scheduleNext, callable from outside the package. */
fun SerialExecutor.scheduleNext() {
    this.scheduleNext()
}
