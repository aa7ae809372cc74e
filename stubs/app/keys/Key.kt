package app.keys

/**
 * Stand-in for androidx.lifecycle's CreationExtras.Key (lifecycle 2.5; the served 2.3.1 has
 * none): a typed key into CreationExtras.
 */
interface Key<T>
