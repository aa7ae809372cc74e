package app.splitcore

import android.content.Context
import app.splitcompat.SplitFileStore
import java.io.File
import java.util.zip.ZipFile

/**
 * Stand-in for Play Core's split installer: the context, its verifier, and the file store split
 * APKs are copied into.
 */
class SplitInstaller(val context: Context, val verifier: SplitVerifier, val files: SplitFileStore)

/**
 * Stand-in for Play Core's split verifier. Signatures: every file must be an APK (a zip with a
 * manifest); contents: every file must be named like a split APK.
 */
class SplitVerifier(val fileStore: Any) {
    /**
     * No signature is checked, unlike Play Core.
     */
    fun verifySignatures(files: Array<File>?): Boolean = files != null && files.all { file ->
        try {
            ZipFile(file).use { it.getEntry("AndroidManifest.xml") != null }
        } catch (e: Exception) {
            false
        }
    }

    fun verifyContents(files: Array<File>?): Boolean = files != null && files.all { it.name.endsWith(".apk") }
}
