// Stands in for Cronet UploadDataProviders' FileChannelProvider (not served here).
package org.chromium.net

import java.nio.channels.FileChannel

interface FileChannelProvider {
    fun getChannel(): FileChannel
}
