package app.splits

import android.os.Handler
import logging.ChannelSymbol

/** Stand-in for Play Core's split install listener registry: the handler it reports on and its logger. */
class SplitInstallListenerRegistry(val handler: Handler, val logger: ChannelSymbol)
