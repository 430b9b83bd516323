/*
 * Bound service that plays, pauses and stops the shared background music player and follows the
 * whole app's foreground state through ProcessLifecycleOwner. When the app comes to the foreground
 * it resumes playback, and when it goes to the background it pauses, but in both cases only if the
 * stored setting says music is playing. Each player call is launched with launchWhenStarted, so it
 * runs only while the service is at least STARTED.
 */
package com.solnevik.emotionlog.store.bgmusic

import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.prefs.AppSettings

class BackgroundMusicService : LifecycleService(), LifecycleObserver {

    private val binder = LocalBinder()

    override fun onCreate() {
        super.onCreate()
        // Registered here and removed in onDestroy, so the process lifecycle does not keep calling
        // a destroyed service.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onDestroy() {
        // Before super.onDestroy: lifecycleScope is cancelled once the service is DESTROYED.
        stopMusic()
        super.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    inner class LocalBinder : Binder() {
        fun getService(): BackgroundMusicService {
            return this@BackgroundMusicService
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        if (AppSettings.getBackgroundMusicViewPlaying()) {
            playMusic()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        if (AppSettings.getBackgroundMusicViewPlaying()) {
            pauseMusic()
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        // The LifecycleService onBind moves the service towards STARTED, which the
        // launchWhenStarted blocks wait for.
        super.onBind(intent)
        return binder
    }

    fun playMusic() {
        lifecycleScope.launchWhenStarted {
            val player = BackgroundMusicPlayer.getPlayer()
            if (!player.isPlaying) {
                player.play()
            }
        }
    }

    fun pauseMusic() {
        lifecycleScope.launchWhenStarted {
            val player = BackgroundMusicPlayer.getPlayer()
            player.pause()
        }
    }

    fun stopMusic() {
        lifecycleScope.launchWhenStarted {
            val player = BackgroundMusicPlayer.getPlayer()
            player.stop()
            // Releasing drops the shared player, so the next getPlayer call builds and prepares a
            // new one.
            BackgroundMusicPlayer.release()
            player.stop()
        }
    }
}
