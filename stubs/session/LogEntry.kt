// Stands in for ffmpeg-kit's Log (not served here) under the name R8 gave it in the release build:
// one line an execution printed. type 1 is what the command wrote as its output.
package session

class LogEntry(val sessionId: Long, val type: Int, val message: String)
