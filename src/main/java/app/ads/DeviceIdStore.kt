package app.ads

import android.content.SharedPreferences

/**
 * The device's advertising id (GAID) and the developers' device ids: an id in [deviceIds] gets
 * debug details in feedback mail.
 */
object DeviceIdStore {
    /** The "dev_pref" preferences, where the GAID is kept. */
    lateinit var preferences: SharedPreferences

    /** The GAID, once read; empty until then. */
    var gaid: String = ""

    /** Developer device ids, from remote config's "dev_device_ids". */
    val deviceIds: MutableSet<String> = LinkedHashSet()

    /**
     * The same set as deviceIds, not a copy, so a change through either shows in both.
     */
    val knownIds: MutableSet<String>
        get() = deviceIds

    /** Debug details for feedback mail from a developer device. */
    val debugInfo: MutableMap<String, String> = LinkedHashMap()
}
