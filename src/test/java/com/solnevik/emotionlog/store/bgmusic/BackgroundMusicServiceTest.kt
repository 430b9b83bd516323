/*
 * Binding and then destroying BackgroundMusicService must drop the player that
 * BackgroundMusicPlayer.getPlayer hands out, so a later getPlayer returns a different instance.
 * The main looper is idled in between so work posted by the destroy has run first.
 */
package com.solnevik.emotionlog.store.bgmusic

import android.os.Looper
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackgroundMusicServiceTest {

    @Test
    fun destroyingTheServiceReleasesThePlayerAndMusicLaterGetsANewOne() {
        val service = Robolectric.buildService(BackgroundMusicService::class.java).create().bind()
        val player = BackgroundMusicPlayer.getPlayer()
        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotSame(player, BackgroundMusicPlayer.getPlayer())
    }
}
