package platform

/**
 * Stand-in for the stdlib's Android SDK probe: the running SDK level, or null off Android.
 */
object VersionInfo {
    val sdkInt: Int? = try {
        Class.forName("android.os.Build\$VERSION").getField("SDK_INT").getInt(null)
    } catch (e: Throwable) {
        null
    }
}
