// Stand-in for the Firebase Remote Config Kotlin extension Firebase.remoteConfig (not served here).
package com.google.firebase.remoteconfig

import com.google.firebase.Firebase

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
