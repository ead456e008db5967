package audio

import android.media.MediaPlayer

/** Plays one sound from a url at a time; a new one stops the last. */
object AudioPlayer {
    private var player: MediaPlayer? = null

    @JvmStatic
    fun play(url: String) {
        player?.release()
        player = MediaPlayer().apply {
            setDataSource(url)
            setOnPreparedListener { it.start() }
            prepareAsync()
        }
    }
}
