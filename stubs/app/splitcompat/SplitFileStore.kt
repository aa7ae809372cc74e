package app.splitcompat

import java.io.File
import java.io.IOException

/** Stand-in for Play Core's SplitCompat file store: the base directory split APKs are kept under. */
class SplitFileStore(private val base: File) {
    fun baseDir(): File = base

    companion object {
        /** Creates dir when missing; an existing non-directory or a failed mkdirs throws. */
        @JvmStatic
        fun ensureDir(dir: File) {
            if (dir.exists()) {
                if (!dir.isDirectory) throw IOException("File input must be directory when it exists.")
            } else if (!dir.mkdirs() && !dir.isDirectory) {
                throw IOException("Unable to create directory: ${dir.absolutePath}")
            }
        }

        /** The file name inside dir; a name that would leave dir is rejected. */
        @JvmStatic
        fun child(dir: File, name: String): File {
            val file = File(dir, name)
            if (file.canonicalFile.parentFile?.canonicalPath != dir.canonicalPath) {
                throw IllegalArgumentException("File must be directly inside the directory.")
            }
            return file
        }
    }
}
