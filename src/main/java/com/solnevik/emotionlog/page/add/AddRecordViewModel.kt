/*
 * Backs the screen that creates or edits a mood record. The LiveData and SingleLiveEvent fields
 * hold the form state, and the request methods read them and post the server's answers back for
 * the UI. Each request method checks for a unique code, launches in viewModelScope and sends its
 * gateway call through requestWithIO, which runs it on IO, turns thrown errors into error
 * responses and cancels the caller on session errors. editMood needs moodRecord to be set first.
 * updateMood refreshes the list through getMoodOccur once it succeeds.
 */
package com.solnevik.emotionlog.page.add

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import appstate.AppState
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.solnevik.baselib.base.BaseViewModel
import com.solnevik.baselib.base.SingleLiveEvent
import com.solnevik.baselib.ext.endOfDayMillis
import com.solnevik.baselib.ext.toDate
import com.solnevik.baselib.net.ApiException
import com.solnevik.baselib.net.ApiResponse
import com.solnevik.baselib.net.LogInErrorPop
import com.solnevik.baselib.utils.PopupUtils
import com.solnevik.emotionlog.bean.MoodOccur
import com.solnevik.emotionlog.bean.MoodRecordData
import com.solnevik.emotionlog.bean.SelectDayLimit
import com.solnevik.emotionlog.bean.SelectPhoto
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.foundation.store.UserHelper
import app.prefs.AppSettings
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class AddRecordViewModel(application: Application) : BaseViewModel(application) {


    //状态
    var moodRecord: MoodRecordData? = null
    /**
     * Epoch millis of the day being recorded. addMood and editMood fall back to the current time
     * while it is null, and dayLimit reads it only when its request runs.
     */
    var selectedTime: MutableLiveData<Long> = MutableLiveData()
    /**
     * Only the first element of the pair is read here; it becomes the expressionId field, or 0
     * while the value is unset.
     */
    var expressionIds: MutableLiveData<Pair<Int, Int>> = MutableLiveData()
    /**
     * addMood uploads every entry as a file. editMood uploads only entries with isLocal and sends
     * the others by path.
     */
    var photos: SingleLiveEvent<MutableList<SelectPhoto>> = SingleLiveEvent()
    /**
     * Posted by dayLimit with a mutable copy of the server list, and only on success with non-null
     * data.
     */
    var dayLimits: SingleLiveEvent<MutableList<SelectDayLimit>> = SingleLiveEvent()
    /**
     * Posted by getMoodOccur after the same list has been saved through AppSettings.
     */
    var moodOccurs: SingleLiveEvent<List<MoodOccur>> = SingleLiveEvent()
    var selectedMoodOccur: SingleLiveEvent<MoodOccur> = SingleLiveEvent()
    var tagEditMode: MutableLiveData<Pair<Boolean, Boolean>> = MutableLiveData()
    var moodOccurSnapshot: SingleLiveEvent<MoodOccur> = SingleLiveEvent()




    //心情
    var moods: MutableLiveData<MutableList<String>> = MutableLiveData()
    //事件
    var occurs: MutableLiveData<MutableList<String>> = MutableLiveData()
    //文字内容
    var content: SingleLiveEvent<String> = SingleLiveEvent()
    //预填文字（编辑时），与输入的文字分开，免得 setText 与输入监听来回触发
    var presetContent: SingleLiveEvent<String> = SingleLiveEvent()
    //软键盘是否弹出
    var keyboardShown: MutableLiveData<Boolean> = MutableLiveData()

    //消息
    var message: SingleLiveEvent<String> = SingleLiveEvent()

    //请求结果
    var addMoodResult: SingleLiveEvent<MoodRecordData?> = SingleLiveEvent()

    //请求结果
    var editMoodResult: SingleLiveEvent<MoodRecordData?> = SingleLiveEvent()


    var loadingState: MutableLiveData<Boolean> = MutableLiveData(false)

    // 在IO线程请求；异常时转成错误响应，登录失效时取消并只弹一次登录提示
    private suspend inline fun <T> requestWithIO(
        loginPopup: Runnable,
        crossinline request: suspend () -> ApiResponse<T>
    ): ApiResponse<T> = withContext(Dispatchers.IO) {
        // Any Throwable from the request is logged and converted by ApiException.from into an
        // error response. The caller therefore gets a response here instead of an exception.
        val response = try {
            request()
        } catch (e: Throwable) {
            Log.e("ApiCaller", "request error", e)
            return@withContext ApiException.from(e).toResponse()
        }
        if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
            Log.e("ApiCaller", "request auth invalid")
            // Any return code other than SUCCESS, ERROR or LOGIN_ERROR is treated as an invalid
            // session. cancel() ends this withContext block as cancelled, so the caller stops at
            // this call and never sees the response (its finally still hides the loading).
            cancel()
        }
        // LOGIN_ERROR takes the same cancelled path. cancel() only flags the job and nothing below
        // suspends, so the popup check still runs before withContext throws CancellationException
        // on exit.
        if (response.returnCode == "LOGIN_ERROR") {
            cancel()
            // The flag lives on the shared AppState instance, so several requests failing with
            // LOGIN_ERROR show one popup. It is set before posting, and the runnable is posted to
            // the UI thread because this block runs on IO.
            if (!AppState.instance.isLoginErrorShowing) {
                AppState.instance.isLoginErrorShowing = true
                ThreadUtils.runOnUiThread(loginPopup)
            }
        }
        // Only SUCCESS and ERROR responses actually reach the caller. An ERROR response comes back
        // as a normal, unsuccessful response.
        response
    }

    /** 选择日期前先有一个时间（当前时间） */
    fun initTimeStamp() {
        // Leaves an existing value alone, so a time that was already set is not replaced by the
        // current time.
        if (selectedTime.value == null) selectedTime.value = System.currentTimeMillis()
    }

    /** 选择的日期变了：重新取这一天的记录（条数上限和主心情） */
    fun refreshSelectDate() = dayLimit()

    /**
     * Each list is comma-joined, so ["calm","tired"] becomes "calm,tired"; a null list is sent as
     * null rather than an empty string. Returns silently without a unique code.
     */
    fun updateMood(
        mood: List<String>? = null,
        occur: List<String>? = null,
    ) {
        val uniqueCode = UserHelper.getUniqueCode() ?: return
        viewModelScope.launch {
            loading(true)
            val moodStr = mood?.joinToString(",")
            val occurStr = occur?.joinToString(",")
            val expressionId = expressionIds.value?.first ?: 0

            // finally hides the loading state even when requestWithIO ends by cancellation. In
            // that case the CancellationException leaves the coroutine, so the success check below
            // never runs.
            val response = try {
                requestWithIO(ShowLoginPopupForUpdateMood) {
                ApiGateways.getApiGateway().updateMood(
                    uniqueCode = uniqueCode,
                    expressionId = expressionId,
                    mood = moodStr,
                    occur = occurStr
                )
            }
            } finally {
                loading(false)
            }

            // Reloads the mood/occur list so moodOccurs reflects the update; failures are dropped
            // without a message.
            if (response.isSuccess()) {
                getMoodOccur()
            }


        }
    }


    /**
     * Each request has its own Runnable object with this same body, showing LogInErrorPop over the
     * current top activity. Being objects, they hold no reference to this ViewModel.
     */
    private object ShowLoginPopupForUpdateMood: Runnable {
        override fun run() {
            val activity = ActivityUtils.getTopActivity()
            PopupUtils.showPopup(LogInErrorPop(activity), false)
        }
    }

    /**
     * Creates a record from the current form state. Each photo path becomes a part named "files"
     * with the file's own name; for example, path ".../a.jpg" gives file name "a.jpg", and no
     * photos gives an empty list. Missing moods, occurs or content become "", and a missing time
     * becomes now.
     */
    fun addMood(mainExpressionId: Int) {
        val files = mutableListOf<MultipartBody.Part>()
        photos.value?.forEach {
            val tempFile = File(it.path)
            val body = tempFile.asRequestBody("multipart/form-data".toMediaType())
            val part = MultipartBody.Part.createFormData("files", tempFile.name, body)
            files.add(part)
        }

        val expressionId = expressionIds.value?.first ?: 0
        val moodStr = moods.value.orEmpty().joinToString(",")
        val occurStr = occurs.value.orEmpty().joinToString(",")
        val timeStamp = selectedTime.value ?: Date().time
        val contentStr = content.value ?: ""
        val uniqueCode = UserHelper.getUniqueCode()

        // Checked after the file parts are built, so without a unique code they are discarded and
        // nothing is sent.
        if (uniqueCode == null) {
            return
        }
        viewModelScope.launch {
            // 显示加载状态
            loading(true)

            val response = try {
                requestWithIO(ShowLoginPopupForAddMood) {

                // Built inside the lambda on the IO dispatcher, but from values captured before
                // launch. Later field changes do not alter this request.
                val uniqueCodePart =
                    MultipartBody.Part.createFormData("uniqueCode", uniqueCode) // 唯一识别码
                val expressionIdPart =
                    MultipartBody.Part.createFormData("expressionId", expressionId.toString()) // 表情ID
                val moodPart =
                    MultipartBody.Part.createFormData("mood", moodStr) // 选择的心情
                val eventPart =
                    MultipartBody.Part.createFormData("event", occurStr) // 选择的事件
                val contentPart =
                    MultipartBody.Part.createFormData("content", contentStr) // 文字内容
                val timeStampPart =
                    MultipartBody.Part.createFormData(
                        "timeStamp",
                        timeStamp.toString()
                    ) // 当前时间戳
                val mainExpressionIdPart =
                    MultipartBody.Part.createFormData(
                        "mainExpressionId",
                        mainExpressionId.toString()
                    ) // 主表情ID


                ApiGateways.getApiGateway().addMood(
                    uniqueCode = uniqueCodePart,
                    expressionId = expressionIdPart,
                    mood = moodPart,
                    occur = eventPart,
                    txt = contentPart,
                    timeStamp = timeStampPart,
                    mainExpressionId = mainExpressionIdPart,
                    files = files
                )

            }
            } finally {
                // 关闭加载状态
                loading(false)
            }

            // Every outcome that is not cancelled posts to addMoodResult: the data on success,
            // which may itself be null, or null on failure with the server msg toasted.
            if (response.isSuccess()) {
                addMoodResult.postValue(response.data)
            } else {
                addMoodResult.postValue(null)
                ToastUtils.showShort(response.msg)
            }


        }

    }


    private object ShowLoginPopupForAddMood: Runnable {
        override fun run() {
            val activity = ActivityUtils.getTopActivity()
            PopupUtils.showPopup(LogInErrorPop(activity), false)
        }
    }

    /**
     * Fetches the selected day's records. showLoading decides both whether loading is shown and
     * whether the finally block hides it.
     */
    fun dayLimit(showLoading: Boolean = false) {
        val uniqueCode = UserHelper.getUniqueCode() ?: return
        viewModelScope.launch {
            run {
                if (showLoading) {
                    loading(true)
                }
                val response = try {
                    requestWithIO(ShowLoginPopupForDayLimit) {
                    // With no selected time the current date is used, then converted by
                    // endOfDayMillis before sending.
                    val date = selectedTime.value?.toDate() ?: Date()

                    ApiGateways.getApiGateway().dayLimit(uniqueCode, date.endOfDayMillis())
                }
                } finally {
                    if (showLoading) {
                        loading(false)
                    }
                }
                // A failure or null data leaves dayLimits unchanged, with no message.
                if (response.isSuccess()) {
                    response.data?.let {
                        dayLimits.postValue(it.toMutableList())
                    }
                }
            }
        }
    }


    private object ShowLoginPopupForDayLimit: Runnable {
        override fun run() {
            val activity = ActivityUtils.getTopActivity()
            PopupUtils.showPopup(LogInErrorPop(activity), false)
        }
    }

    fun editMood(mainExpressionId: Int) {
        // The local copy shadows the field, so the request uses the record as it was at call time.
        val moodRecord = moodRecord ?: return
        val files = mutableListOf<MultipartBody.Part>()

        val picUrls = mutableListOf<String>()
        // Photos [remote "u1", local "/x/p.jpg", remote "u2"] give picUrl "u1,u2" and one file
        // part named "p.jpg". With no remote photos, picUrl is "".
        photos.value?.forEach {
            if (it.isLocal) {
                val tempFile = File(it.path)
                val body = tempFile.asRequestBody("multipart/form-data".toMediaType())
                val part = MultipartBody.Part.createFormData("files", tempFile.name, body)
                files.add(part)
            } else {
                picUrls.add(it.path)
            }
        }

        val expressionId = expressionIds.value?.first ?: 0
        val moodStr = moods.value.orEmpty().joinToString(",")
        val occurStr = occurs.value.orEmpty().joinToString(",")
        val timeStamp = selectedTime.value ?: Date().time
        val contentStr = content.value ?: ""
        // 图片
        val picUrlStr =  picUrls.joinToString(",")
        // Checked after the parts are built, so without a unique code they are dropped and nothing
        // is sent.
        val uniqueCode = UserHelper.getUniqueCode() ?: return

        viewModelScope.launch {
            run {
                // 显示加载状态
                loading(true)
                val response = try {
                    requestWithIO(ShowLoginPopupForEditMood) {

                    val idPart =
                        MultipartBody.Part.createFormData("id", moodRecord.id.toString()) // 记录ID
                    val uniqueCodePart =
                        MultipartBody.Part.createFormData("uniqueCode", uniqueCode) // 唯一识别码
                    val expressionIdPart =
                        MultipartBody.Part.createFormData("expressionId", expressionId.toString()) // 表情ID
                    val moodPart =
                        MultipartBody.Part.createFormData("mood", moodStr) // 选择的心情
                    val eventPart =
                        MultipartBody.Part.createFormData("event", occurStr) // 选择的事件
                    val contentPart =
                        MultipartBody.Part.createFormData("content", contentStr) // 文字内容
                    val timeStampPart =
                        MultipartBody.Part.createFormData(
                            "timeStamp",
                            timeStamp.toString()
                        ) // 当前时间戳


                    val mainExpressionIdPart =
                        MultipartBody.Part.createFormData(
                            "mainExpressionId",
                            mainExpressionId.toString()
                        ) // 主表情ID


                    val picUrlPart =
                        MultipartBody.Part.createFormData(
                            "picUrl",
                            picUrlStr
                        ) // 已上传的图片地址


                    ApiGateways.getApiGateway().editMood(
                        id = idPart,
                        uniqueCode = uniqueCodePart,
                        expressionId = expressionIdPart,
                        mood = moodPart,
                        occur = eventPart,
                        txt = contentPart,
                        timeStamp = timeStampPart,
                        mainExpressionId = mainExpressionIdPart,
                        picUrls = picUrlPart,
                        files = files
                    )
                }
                } finally {
                    loading(false)
                }

                // Posts the data or null, as addMood does. Success also toasts the fixed
                // confirmation text.
                if (response.isSuccess()) {
                    editMoodResult.postValue(response.data)
                    ToastUtils.showShort("修改成功了")
                } else {
                    editMoodResult.postValue(null)
                    ToastUtils.showShort(response.msg)
                }

            }
        }
    }


    private object ShowLoginPopupForEditMood: Runnable {
        override fun run() {
            val activity = ActivityUtils.getTopActivity()
            PopupUtils.showPopup(LogInErrorPop(activity), false)
        }
    }


    /**
     * No loading indicator is shown, so no try/finally is needed. Failure or cancellation leaves
     * both moodOccurs and the stored copy as they were.
     */
    fun getMoodOccur() {
        val uniqueCode = UserHelper.getUniqueCode() ?: return
        viewModelScope.launch {
            run {
                val response = requestWithIO(ShowLoginPopupForMoodOccur) {
                    ApiGateways.getApiGateway().getMoodOccur(uniqueCode)
                }
                if (response.isSuccess()) {
                    response.data?.let {
                        // 存本地
                        AppSettings.saveMoodOccur(data = it)
                        moodOccurs.postValue(it)
                    }
                }
            }
        }
    }


    private object ShowLoginPopupForMoodOccur: Runnable {
        override fun run() {
            val activity = ActivityUtils.getTopActivity()
            PopupUtils.showPopup(LogInErrorPop(activity), false)
        }
    }


}
