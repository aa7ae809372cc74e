package files

import java.nio.channels.FileChannel

/** Stand-in for a library interface that opens a file channel over a held descriptor. */
interface ChannelProvider {
    fun openChannel(): FileChannel
}
