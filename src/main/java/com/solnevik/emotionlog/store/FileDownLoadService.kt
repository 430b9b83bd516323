/*
 * Each start command reads the JSON extra, parses it into a list and launches the download in the
 * service's lifecycle scope. That scope cancels the work if the service is destroyed.
 */
package com.solnevik.emotionlog.store

import android.content.Intent
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.solnevik.emotionlog.bean.HedgeMovementInfo
import kotlinx.coroutines.launch

/**
 * Downloads the hedgehog animation files that IpAniManager.startDownLoad hands it (a JSON list
 * under IpAniManager.paramsKey) through IpAniManager.downLoad, which stops the service when all
 * are done.
 */
class FileDownLoadService : LifecycleService() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // A missing intent or missing extra parses as an empty list.
        val json = intent?.getStringExtra(IpAniManager.paramsKey) ?: "[]"
        val list: MutableList<HedgeMovementInfo> =
            GsonUtils.fromJson(json, GsonUtils.getListType(HedgeMovementInfo::class.java))
        lifecycleScope.launch { IpAniManager.downLoad(this@FileDownLoadService, list) }
        // The system does not restart the service if it is killed before the work ends.
        return START_NOT_STICKY
    }
}
