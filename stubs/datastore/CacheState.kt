// Stands in for DataStore's internal State classes (androidx.datastore, internal), which R8 merged
// into TaskCallback's state-update branch (never made by the app): a cache's state and version.
package datastore

sealed class CacheState<out T>(val version: Int)

object UninitializedState : CacheState<Nothing>(-1)

class DataState<T>(val value: T, val hashCode: Int, version: Int) : CacheState<T>(version)

class ReadErrorState<T>(val readException: Throwable, version: Int) : CacheState<T>(version)

class FinalState<T>(val finalException: Throwable, version: Int) : CacheState<T>(version)
