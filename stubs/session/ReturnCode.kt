// Stands in for ffmpeg-kit's ReturnCode (com.arthenica.ffmpegkit, not served here) under the name
// R8 gave it in the release build: an execution's exit code, 0 for success.
package session

class ReturnCode(val value: Int, val extra: Int)
