// Stand-in for com.google.firebase.Firebase (firebase-common, not served here): the entry object
// that the Firebase Kotlin extensions (Firebase.analytics, Firebase.remoteConfig) hang off.
package com.google.firebase

object Firebase
