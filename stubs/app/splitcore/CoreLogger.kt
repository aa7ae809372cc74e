package app.splitcore

/** Play Core's log formatting (stand-in logging.ChannelSymbol) under the name TaskRunnable uses. */
object CoreLogger {
    fun format(tag: String, message: String, args: Array<Any?>): String =
        logging.ChannelSymbol.format(tag, message, *args)
}
