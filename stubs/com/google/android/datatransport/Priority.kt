package com.google.android.datatransport

/** Stand-in for datatransport's Priority (transport-api is not on the class path). */
enum class Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
