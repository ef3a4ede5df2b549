/*
 * When playback completes it seeks the player back to position zero, so the next start() plays the
 * beep again from the beginning.
 */
package com.briveto.msiplan.zxing

import android.media.MediaPlayer

/**
 * 播放完成后回到开头，以便下次播放
 */
internal class SeekToStartListener : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        val player = mp as MediaPlayer
        player.seekTo(0)
    }

    companion object {
        val instance: SeekToStartListener = SeekToStartListener()
    }
}
