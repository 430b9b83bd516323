/*
 * Backs the main screen by loading the user's details, mood-occur data and the current star record
 * from the API gateway, then handing results to the UI through single-shot events or local
 * storage. Each of the four request methods reads the unique code from UserHelper, runs the call
 * on the IO dispatcher inside viewModelScope, and applies the same return-code handling, including
 * a shared once-only login error popup. starLiveData holds the star record: loadIndexHtml sets it,
 * updateStarRecord changes it in place, and flyStar sends its id and resets its flag. Separately,
 * startPeriodicRefresh posts a random hedgehog animation path and text every 15 seconds until
 * onCleared cancels the task and shuts the pool down.
 */
package com.solnevik.emotionlog.page.main

import android.app.Application
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.baselib.base.BaseViewModel
import com.solnevik.baselib.base.SingleLiveEvent
import com.solnevik.baselib.net.ApiException
import com.solnevik.baselib.net.LogInErrorPop
import com.solnevik.baselib.utils.PopupUtils
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.bean.MainAiAndStar
import com.solnevik.emotionlog.bean.MoodRecordData
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.foundation.store.User
import com.solnevik.foundation.store.UserHelper
import app.prefs.AppSettings
import appstate.AppState
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Handle of the periodic refresh. startPeriodicRefresh checks it so that a second call while
     * it runs does not schedule a duplicate.
     */
    var scheduledTask: ScheduledFuture<*>? = null

    /**
     * Ordered zw4 down to zw1, the reverse of pagPaths, so the same index picks opposite-numbered
     * assets in the two lists.
     */
    val iconResIds = arrayListOf(
        R.drawable.zw4,
        R.drawable.zw3,
        R.drawable.zw2,
        R.drawable.zw1
    )

    val pagPaths = arrayListOf(
        "pag/zw_1_bmp.pag",
        "pag/zw_2_bmp.pag",
        "pag/zw_3_bmp.pag",
        "pag/zw_4_bmp.pag",
    )

    val userEvent = SingleLiveEvent<User>()
    val selectTabEvent = SingleLiveEvent<Int>()
    val randomTextEvent = SingleLiveEvent<String>()
    val hedgeFilePathEvent = SingleLiveEvent<String>()
    /**
     * Besides being observed, its current value is read back as state by aiReply, starId,
     * updateStarRecord and flyStar's success branch.
     */
    var starLiveData: SingleLiveEvent<MainAiAndStar> = SingleLiveEvent()
    var starSuccessEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * Empty until loadIndexHtml has delivered a record, or when the record has no reply.
     */
    val aiReply: String
        get() = starLiveData.value?.aiReply ?: ""

    val starId: Int?
        get() = starLiveData.value?.id

    /**
     * Two threads, though only the refresh task is scheduled here. The pool is shut down in
     * onCleared and cannot be reused after that.
     */
    val executor = Executors.newScheduledThreadPool(2)

    /**
     * Copies the saved mood record's id, AI reply and expression into the held record in place and
     * bumps starFlag, then reposts the same object so observers run again. Does nothing before
     * loadIndexHtml has set a value. Example: two saves take starFlag from 0 to 2, and a
     * successful flyStar sets it back to 0.
     */
    fun updateStarRecord(info: MoodRecordData) {
        val aiAndStar = starLiveData.value
        if (aiAndStar != null) {
            aiAndStar.id = info.id
            aiAndStar.aiReply = info.aiReply
            aiAndStar.starFlag++
            aiAndStar.expressionId = info.expressionId
            starLiveData.postValue(aiAndStar)
        }
    }

    fun flyStar(mainAiAndStar: MainAiAndStar?) {
        val uniqueCode = UserHelper.getUniqueCode()
        if (uniqueCode != null) {
            viewModelScope.launch {
                val result = withContext(Dispatchers.IO) {
                    // A thrown error becomes a failure response and is returned straight out of
                    // withContext, skipping the return-code checks, so it reaches the toast branch
                    // below.
                    val response = try {
                        ApiGateways.getApiGateway().flyStar(uniqueCode, "${mainAiAndStar?.id}")
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        return@withContext ApiException.from(e).toResponse()
                    }
                    // Any code other than these three means the request auth is invalid
                    if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
                        Log.e("ApiCaller", "request auth invalid")
                        // cancel() does not stop this block. The remaining lines still run, but
                        // withContext then ends with a CancellationException, so the launched
                        // coroutine stops and nothing after it runs.
                        cancel()
                    }
                    if (response.returnCode == "LOGIN_ERROR") {
                        cancel()
                        // Show the login error popup only once
                        if (!AppState.instance.isLoginErrorShowing) {
                            AppState.instance.isLoginErrorShowing = true
                            ThreadUtils.runOnUiThread {
                                PopupUtils.showPopup(LogInErrorPop(ActivityUtils.getTopActivity()), false)
                            }
                        }
                    }
                    response
                }
                // Success without data is still reported to the user as a message. Success with
                // data signals the UI and zeroes starFlag on the held record without reposting, so
                // observers are not told of the reset.
                if (result.isSuccess()) {
                    if (result.data == null) {
                        toast(result.msg ?: "")
                    } else {
                        starSuccessEvent.postValue(true)
                        starLiveData.value?.starFlag = 0
                    }
                } else {
                    toast(result.msg ?: "")
                }
            }
        }
    }

    /**
     * 15000 ms, so the hedgehog animation and text change every 15 seconds.
     */
    fun getRefreshIntervalMs(): Long = 15000L

    fun startPeriodicRefresh() {
        if (isTaskActive(scheduledTask)) {
            LogUtils.dTag(MainViewModel::class.java.name, "两个任务都正在执行中。。。。")
            return
        }
        // The first run starts at once (delay 0) on an executor thread, which is why the pickers
        // use postValue. If a run throws, the executor suppresses later runs and the future counts
        // as done, so isTaskActive lets a new start through.
        scheduledTask = executor.scheduleAtFixedRate({
            pickRandomHedge()
            pickRandomText()
        }, 0, getRefreshIntervalMs(), TimeUnit.MILLISECONDS)
    }

    /**
     * A periodic future only becomes done by cancellation or by an exception in a run, so this is
     * false in exactly those cases or before the first start.
     */
    fun isTaskActive(task: ScheduledFuture<*>?): Boolean {
        return task != null && !task.isCancelled() && !task.isDone()
    }

    /**
     * Stores the user in UserHelper before posting it, so later readers of UserHelper see the same
     * data. Failures show no toast, unlike flyStar.
     */
    fun loadUserInfo() {
        val uniqueCode = UserHelper.getUniqueCode()
        if (uniqueCode != null) {
            viewModelScope.launch {
                val result = withContext(Dispatchers.IO) {
                    val response = try {
                        ApiGateways.getApiGateway().getUserDetail(uniqueCode)
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        return@withContext ApiException.from(e).toResponse()
                    }
                    if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
                        Log.e("ApiCaller", "request auth invalid")
                        cancel()
                    }
                    if (response.returnCode == "LOGIN_ERROR") {
                        cancel()
                        if (!AppState.instance.isLoginErrorShowing) {
                            AppState.instance.isLoginErrorShowing = true
                            ThreadUtils.runOnUiThread {
                                PopupUtils.showPopup(LogInErrorPop(ActivityUtils.getTopActivity()), false)
                            }
                        }
                    }
                    response
                }
                if (result.isSuccess()) {
                    val data = result.data
                    if (data != null) {
                        UserHelper.putUser(data)
                        userEvent.postValue(data)
                    }
                }
            }
        }
    }

    /**
     * The result is only cached through AppSettings and no event is posted, so it reaches the UI
     * only through later reads of that setting.
     */
    fun preRequestMoodOccur() {
        val uniqueCode = UserHelper.getUniqueCode()
        if (uniqueCode != null) {
            viewModelScope.launch {
                val result = withContext(Dispatchers.IO) {
                    val response = try {
                        ApiGateways.getApiGateway().getMoodOccur(uniqueCode)
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        return@withContext ApiException.from(e).toResponse()
                    }
                    if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
                        Log.e("ApiCaller", "request auth invalid")
                        cancel()
                    }
                    if (response.returnCode == "LOGIN_ERROR") {
                        cancel()
                        if (!AppState.instance.isLoginErrorShowing) {
                            AppState.instance.isLoginErrorShowing = true
                            ThreadUtils.runOnUiThread {
                                PopupUtils.showPopup(LogInErrorPop(ActivityUtils.getTopActivity()), false)
                            }
                        }
                    }
                    response
                }
                if (result.isSuccess()) {
                    val data = result.data
                    if (data != null) {
                        AppSettings.saveMoodOccur(data)
                    }
                }
            }
        }
    }

    /**
     * Replaces the whole star record, and aiReply and starId then read from the new one. Unlike
     * updateStarRecord, this does not keep the old starFlag.
     */
    fun loadIndexHtml() {
        val uniqueCode = UserHelper.getUniqueCode()
        if (uniqueCode != null) {
            viewModelScope.launch {
                val result = withContext(Dispatchers.IO) {
                    val response = try {
                        ApiGateways.getApiGateway().getIndexHtml(uniqueCode)
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        return@withContext ApiException.from(e).toResponse()
                    }
                    if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
                        Log.e("ApiCaller", "request auth invalid")
                        cancel()
                    }
                    if (response.returnCode == "LOGIN_ERROR") {
                        cancel()
                        if (!AppState.instance.isLoginErrorShowing) {
                            AppState.instance.isLoginErrorShowing = true
                            ThreadUtils.runOnUiThread {
                                PopupUtils.showPopup(LogInErrorPop(ActivityUtils.getTopActivity()), false)
                            }
                        }
                    }
                    response
                }
                if (result.isSuccess()) {
                    val data = result.data
                    if (data != null) {
                        starLiveData.postValue(data)
                    }
                }
            }
        }
    }

    /**
     * A missing or empty list posts an empty string so the shown text is cleared. nextInt excludes
     * its upper bound, so with 3 texts the index is 0, 1 or 2, and the same text can come up twice
     * in a row.
     */
    fun pickRandomText() {
        val texts = AppSettings.getHedgehogLanguage()
        if (texts.isNullOrEmpty()) {
            randomTextEvent.postValue("")
            return
        }
        val text = texts[Random.nextInt(0, texts.size)]
        randomTextEvent.postValue(text)
    }

    /**
     * Chooses the same way as pickRandomText but posts the chosen movement's file path.
     */
    fun pickRandomHedge() {
        val movements = AppSettings.getHedgehogMovements()
        if (movements.isNullOrEmpty()) {
            hedgeFilePathEvent.postValue("")
            return
        }
        val info = movements[Random.nextInt(0, movements.size)]
        hedgeFilePathEvent.postValue(info.filePath)
    }

    /**
     * cancel(true) interrupts a run in progress. After shutdown the pool rejects new work, so
     * startPeriodicRefresh must not be called on a cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        scheduledTask?.cancel(true)
        executor.shutdown()
    }
}
