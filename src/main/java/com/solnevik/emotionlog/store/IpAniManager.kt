/*
 * Compares the server's list of animation resources with the list stored in AppSettings and
 * downloads the items that are new, have a higher version, or have no stored file path.
 * startDownLoad runs the filter on the caller's thread, which also rewrites the stored list. It
 * then starts FileDownLoadService with the remaining items as JSON. downLoad fetches the items in
 * parallel on the IO dispatcher, and each finished file is recorded with
 * AppSettings.upsertHedgehogMovement. After all jobs join, it stops the service on the main
 * thread.
 */
package com.solnevik.emotionlog.store

import android.content.Context
import android.content.Intent
import app.prefs.AppSettings
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.solnevik.emotionlog.App
import com.solnevik.emotionlog.bean.HedgeMovementInfo
import com.solnevik.emotionlog.net.ApiGateways
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object IpAniManager {

    var logTag: String = "IpAniManager" //当前类TAG
    var paramsKey:String = "PARAMS_DATA"
    /**
     * Built from App.instance when the object is first used; the trailing separator lets file
     * names be appended directly.
     */
    var aniDir: String = App.instance.filesDir.absolutePath + File.separator + "ani" + File.separator

    /**
     * A failed request or failed write is only logged, and any exception is swallowed, so the item
     * stays unsaved while other downloads continue.
     */
    private suspend fun downLoadFile(info: HedgeMovementInfo) {
        withContext(Dispatchers.IO) {
            try {
                //请求网络数据
                val result = ApiGateways.getApiGateway().fetchUrl(info.iconUrl).execute()
                if (result.isSuccessful) {
                    //取URL最后一段作为文件名
                    val fileName = info.iconUrl.split("/").last()
                    val filePath = aniDir + fileName
                    //先下载到带时间戳的临时文件，成功后再改名成正常的fileName
                    val tempFileName = System.currentTimeMillis().toString() + fileName
                    val tempFilePath = aniDir + tempFileName
                    val success = FileIOUtils.writeFileFromIS(tempFilePath, result.body()!!.byteStream())
                    if (success) {
                        LogUtils.dTag(logTag,"fileName = $fileName,  下载成功")
                        // 如果发现最终路径有同名文件，则删除
                        if (FileUtils.isFileExists(filePath)) {
                            FileUtils.delete(filePath)
                        }
                        //把临时下载文件移动到最终路径
                        FileUtils.rename(File(tempFilePath), fileName)
                        info.fileName = fileName
                        info.filePath = filePath
                        // Stores fileName and filePath, which the next filterNeedDownLoads call
                        // checks when deciding whether to download again.
                        AppSettings.upsertHedgehogMovement(info)
                    } else {
                        LogUtils.eTag(logTag,"fileName = $fileName, 下载失败")
                    }
                } else {
                    LogUtils.eTag(logTag,"hedgeMovementInfo = $info, 下载失败")
                }
            } catch (ignore: Throwable) {
            }
        }
    }

    /**
     * 获取配置中的下载列表
     * @return 需要下载的资源列表
     */
    private fun filterNeedDownLoads(downLoads: List<HedgeMovementInfo>): List<HedgeMovementInfo> {
        try {
            val hedgeList = AppSettings.getHedgehogMovements()
            LogUtils.dTag(logTag,"SPConfig 中的下载列表：" + GsonUtils.toJson(hedgeList))

            if (hedgeList.isNullOrEmpty()) {
                LogUtils.dTag(logTag,"lastVersionHedgehogMovements is null or empty")
                return downLoads
            }

            val needDownLoads = mutableListOf<HedgeMovementInfo>()

            downLoads.forEach { info ->
                // 默认置为 true
                info.enable = true
                var index = -1
                for (itemIndex in hedgeList.indices) {
                    if (hedgeList[itemIndex].name == info.name) {
                        index = itemIndex
                        break
                    }
                }

                if (index == -1) {
                    // 没有找到，就是新的，需要下载
                    needDownLoads.add(info)
                } else {
                    // 找到了，就是老的，比较版本号
                    hedgeList[index].enable = true
                    // Stored version 2 with incoming 3 downloads. Incoming 2 downloads only if the
                    // stored entry has no filePath.
                    if (info.version > hedgeList[index].version) {
                        // 新版本 > 老版本：需要重新下载
                        needDownLoads.add(info)
                    } else {
                        // 没有文件路径就需要下载
                        if (hedgeList[index].filePath.isNullOrEmpty()) {
                            needDownLoads.add(info)
                        }
                    }
                }
            }

            // Keeps every stored entry whose enable flag is true: those matched above, plus
            // unmatched ones already stored as enabled.
            val hedgeMovementInfos = mutableListOf<HedgeMovementInfo>()
            for (info in hedgeList) {
                if (info.enable) {
                    hedgeMovementInfos.add(info)
                }
            }

            AppSettings.saveHedgehogMovements(hedgeMovementInfos)

            return needDownLoads
        } catch (ignore: Throwable) {
        }
        return mutableListOf()
    }

    /**
     * 全部下载完成后停止下载服务
     */
    private fun onAllDownloadsCompleted(mDlService:FileDownLoadService) {
        LogUtils.eTag(logTag,"onAllDownloadsCompleted 全部下载完成")
        LogUtils.eTag(logTag,"onAllDownloadsCompleted  SPConfig 已有数据： " + GsonUtils.toJson(AppSettings.getHedgehogMovements()))
        mDlService.stopSelf()
    }

    /**
     * Each launch is a child of the withContext scope. Since downLoadFile catches everything
     * itself, one failing item does not cancel its siblings.
     */
    suspend fun downLoad(mDlService:FileDownLoadService, needDownLoads: MutableList<HedgeMovementInfo>) {
        withContext(Dispatchers.IO) {
            try {
                // The folder is made once here: parallel writers that each make it can fail.
                FileUtils.createOrExistsDir(aniDir)
                val job = ArrayList<Job>(needDownLoads.size)
                needDownLoads.forEach {
                    job.add(launch {
                        downLoadFile(it)
                    })
                }
                job.joinAll()
                withContext(Dispatchers.Main) {
                    onAllDownloadsCompleted(mDlService)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun startDownLoad(context: Context, downLoads: MutableList<HedgeMovementInfo>) {
        LogUtils.dTag(logTag,"downLoads 后台提供的下载列表：" + GsonUtils.toJson(downLoads))

        val filterNeedDownLoads = filterNeedDownLoads(downLoads)
        LogUtils.dTag(logTag,"filterNeedDownLoad 需要下载的列表：" + GsonUtils.toJson(filterNeedDownLoads))

        // The service is started only when at least one item needs downloading.
        if (filterNeedDownLoads.isNotEmpty()) {
            val intent = Intent(context, FileDownLoadService::class.java)
            //使用Service前需要在AndroidManifest进行配置
            //供下载服务执行的任务列表
            intent.putExtra(paramsKey, GsonUtils.toJson(filterNeedDownLoads))
            //确认发送intent
            context.startService(intent)
        }
    }
}
