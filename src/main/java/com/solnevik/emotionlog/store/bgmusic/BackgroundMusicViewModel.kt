/*
 * Binds to BackgroundMusicService and forwards play, pause and stop to it. The connected LiveData
 * becomes true when the binder arrives. Before that, service is null and the forwarding calls do
 * nothing.
 */
package com.solnevik.emotionlog.store.bgmusic

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.MutableLiveData
import com.solnevik.baselib.base.BaseViewModel

class BackgroundMusicViewModel(application: Application) : BaseViewModel(application) {

    var service: BackgroundMusicService? = null

    val connected: MutableLiveData<Boolean> = MutableLiveData(false)

    fun bindToService(context: Context) {
        val intent = Intent(context, BackgroundMusicService::class.java)
        // BIND_AUTO_CREATE creates the service if it is not running, so binding alone brings it
        // up.
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    fun unbindFromService(context: Context) {
        context.unbindService(connection)
    }

    fun playMusic() {
        service?.playMusic()
    }

    fun pauseMusic() {
        service?.pauseMusic()
    }

    fun stopMusic() {
        service?.stopMusic()
    }

    private var connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, binder: IBinder?) {
            service = (binder as BackgroundMusicService.LocalBinder).getService()
            connected.setValue(true)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Only the flag changes here; the service field keeps its last value.
            connected.setValue(false)
        }
    }
}
