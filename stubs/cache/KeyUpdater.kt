// Stands in for Glide's Option.CacheKeyUpdater under the name R8 gave it and its method.
package cache

import java.security.MessageDigest

interface KeyUpdater {
    fun updateDigest(data: ByteArray?, seed: Any?, digest: MessageDigest)
}
