package audio

import android.media.MediaPlayer

/** Plays one sound from a url at a time; a new one stops the last. */
object AudioPlayer {
    /** The player of the sound now playing, if any. */
    var player: MediaPlayer? = null
        private set

    @JvmStatic
    fun play(url: String) {
        // The previous player is released first, so at most one sound plays at a time.
        stop()
        player = MediaPlayer().apply {
            setDataSource(url)
            // prepareAsync does not block the caller, so playback starts only here, once the
            // source is ready.
            setOnPreparedListener { it.start() }
            setOnCompletionListener { stop() }
            // Returning true stops MediaPlayer from also calling the completion listener after an
            // error.
            setOnErrorListener { _, _, _ -> stop(); true }
            prepareAsync()
        }
    }

    @JvmStatic
    fun stop() {
        player?.release()
        player = null
    }
}
