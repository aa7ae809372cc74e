package audio

import android.os.Handler

/**
 * Stand-in for ExoPlayer's MediaCodecAudioRenderer as TaggedHolder reaches it: its (private)
 * event dispatcher.
 */
class AudioRenderer(val eventDispatcher: AudioEventDispatcher)

/**
 * Stand-in for ExoPlayer's AudioRendererEventListener.EventDispatcher, whose fields are private:
 * the handler events are posted to and the listener they reach.
 */
class AudioEventDispatcher(val handler: Handler?, val listener: com.google.android.exoplayer2.audio.AudioRendererEventListener?)

/** Stand-in for the dispatcher's posted event (kind 2: an audio sink error). */
class EventTask(val dispatcher: AudioEventDispatcher, val error: Exception, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 2) {
            dispatcher.listener?.onAudioSinkError(error)
        }
    }
}
