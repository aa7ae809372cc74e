// Stands in for ffmpeg-kit's ReturnCode (not served here): an execution's exit code, 0 for success.
package com.arthenica.ffmpegkit

class ReturnCode(val value: Int, val extra: Int)
