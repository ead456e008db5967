package com.alnevel.library.bridge.utlis

import android.media.MediaPlayer

/** Plays one audio at a time from its URL: a new play stops the one before. */
object MediaPlayerUtil {
    /** The player of the audio now playing, if any. */
    var player: MediaPlayer? = null
        private set

    @JvmStatic
    fun play(url: String) {
        stop()
        player = MediaPlayer().apply {
            setDataSource(url)
            setOnPreparedListener { it.start() }
            setOnCompletionListener { stop() }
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
