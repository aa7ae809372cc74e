// Stands in for the file-copy helper the release build calls under this name (origin not known):
// copies a file's bytes over another.
package files

import java.io.File

object FileUtils {
    @JvmStatic
    fun copyFile(source: File, destination: File) {
        source.copyTo(destination, overwrite = true)
    }
}
