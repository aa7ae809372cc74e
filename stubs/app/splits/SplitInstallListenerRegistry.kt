package app.splits

import android.os.Handler
import logging.PlayCoreLogger

/** Stand-in for Play Core's split install listener registry: the handler it reports on and its logger. */
class SplitInstallListenerRegistry(val handler: Handler, val logger: PlayCoreLogger)
