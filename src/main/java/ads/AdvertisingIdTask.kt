package ads

import app.ads.AdLifecycleController
import app.ads.DeviceIdStore
import app.util.AppLogger
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import android.content.Context

/**
 * Reads the advertising id (GAID) off the main thread. Kind 0 keeps it in the ads preferences,
 * where the developer mediation override looks for it on the next launch; kind 1 in the device id
 * store's preferences. Without Google Play services the id stays unknown.
 */
class AdvertisingIdTask(val app: Context, val kind: Int) : Runnable {
    override fun run() {
        // This call blocks, which is why the task runs off the main thread. Any Throwable leaves
        // the id unknown.
        val gaid = try {
            AdvertisingIdClient.getAdvertisingIdInfo(app).id
        } catch (t: Throwable) {
            AppLogger.log("GAID unavailable: $t")
            null
        }
        // A null or empty id is never stored, so a value saved earlier stays.
        if (gaid.isNullOrEmpty()) return
        // Every kind other than 0 goes to the device id store.
        when (kind) {
            0 -> AdLifecycleController.preferences.edit().putString("GAID", gaid).apply()
            else -> {
                DeviceIdStore.gaid = gaid
                DeviceIdStore.debugInfo["GAID"] = gaid
                DeviceIdStore.preferences.edit().putString("GAID", gaid).apply()
            }
        }
    }
}
