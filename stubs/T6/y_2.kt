package T6

// kotlinx.coroutines classes under their R8 names, as the context-key casts in MultiModeFunction
// use them (modes 2 and 3): CoroutineDispatcher and ExecutorCoroutineDispatcher.
typealias y_2 = kotlinx.coroutines.CoroutineDispatcher
typealias Z_2 = kotlinx.coroutines.ExecutorCoroutineDispatcher
