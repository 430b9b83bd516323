package com.solnevik.emotionlog.store.bgmusic

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.solnevik.emotionlog.App
import app.prefs.AppSettings

/**
 * One process-wide player shared by all callers, created lazily on the first getPlayer call.
 */
object BackgroundMusicPlayer {

    private var player : SimpleExoPlayer? = null

    fun getPlayer() : SimpleExoPlayer {
        if (player == null) {
            player = SimpleExoPlayer.Builder(App.appContext)
                .build()
            // REPEAT_MODE_ONE loops the single track without end.
            player?.repeatMode = Player.REPEAT_MODE_ONE
            // The URL is read once, when the player is created. Later setting changes don't reach
            // this instance.
            val uri = Uri.parse(AppSettings.getBackgroundMusicUrl())
            // Produces DataSource instances through which media data is loaded.
            val dataSourceFactory = DefaultDataSourceFactory(App.appContext,
                Util.getUserAgent(App.appContext, "AppName"))
            // This is the MediaSource representing the media to be played.
            val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri))
            // Prepare the player with the source.
            player?.prepare(mediaSource)
            // Prepared but not started. Playback begins only when a caller invokes play().
            player?.playWhenReady = false
        }
        return player!!
    }

    /** Releases the player; the next getPlayer builds a new one. */
    fun release() {
        player?.release()
        player = null
    }
}
