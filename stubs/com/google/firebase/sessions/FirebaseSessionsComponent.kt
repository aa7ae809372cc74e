package com.google.firebase.sessions

import android.util.Log
import androidx.datastore.core.CorruptionException

/**
 * Stand-in for firebase-sessions' internal component. MainModule.handleSettingsCorruption is the
 * corruption handler of its settings DataStore: the corrupt file is logged and replaced by empty
 * preferences (an empty map here).
 */
interface FirebaseSessionsComponent {
    interface MainModule {
        companion object {
            fun handleSettingsCorruption(e: CorruptionException): Map<String, Any?> {
                Log.w("FirebaseSessions", "CorruptionException in settings DataStore", e)
                return emptyMap()
            }
        }
    }
}
