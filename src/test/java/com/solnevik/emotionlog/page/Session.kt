package com.solnevik.emotionlog.page

import android.view.View
import android.widget.TextView
import com.solnevik.emotionlog.AppDriver
import com.solnevik.emotionlog.TestBackend
import com.solnevik.emotionlog.bean.LoginBackBody
import com.solnevik.emotionlog.bean.MoodRecordData
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.foundation.mmkv.CoreMkv
import com.solnevik.foundation.store.User
import com.solnevik.foundation.store.UserHelper
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.robolectric.shadows.ShadowToast

/** A user logged in on the backend stand-in with the SMS code it sent, kept as LoginActivity keeps it. */
fun loginAs(phone: String): User = runBlocking {
    TestBackend.url
    val api = ApiGateways.getApiGateway()
    val code = api.getMessageCode(phone).data!!
    val user = api.login(LoginBackBody(null, phone, loginType = 2, nickName = null, code = code, headPic = null,
        imei = "", oaid = "", androidId = "")).data!!
    CoreMkv.userToken = user.token
    UserHelper.putUser(user)
    user
}

private fun part(name: String, value: String) = MultipartBody.Part.createFormData(name, value)

/** A record stored on the server directly, as set-up for a screen. */
fun addRecord(face: Int, time: Long, content: String = "", main: Int = face, mood: String = "开心", event: String = ""): MoodRecordData =
    runBlocking {
        ApiGateways.getApiGateway().addMood(part("uniqueCode", UserHelper.getUniqueCode()!!), part("mood", mood),
            part("event", event), part("content", content), part("expressionId", "$face"),
            part("mainExpressionId", "$main"), part("timeStamp", "$time"), null).data!!
    }

/** The user's records around `time` on the server (page 1 of 20, `slideType` as the list sends it). */
fun serverRecords(time: Long = System.currentTimeMillis(), slideType: Int? = null): List<MoodRecordData> = runBlocking {
    ApiGateways.getApiGateway().moodList(UserHelper.getUniqueCode()!!, time, slideType, pageNum = 1).data!!
}

/** The text of the last toast (blankj's toasts carry their text in their view). */
fun lastToast(app: AppDriver): String? = ShadowToast.getLatestToast()?.let { toast ->
    ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() }
        ?: toast.view?.let { v -> app.all(v).filterIsInstance<TextView>().firstOrNull()?.text?.toString() }
}

/** Clicks a view and lets the app run a little (a view takes a second click only 800 ms later). */
fun AppDriver.tap(view: View, ms: Long = 100) {
    click(view)
    run(ms)
}

/** A view below this one that the screen must hold. */
fun <V : View> View.child(id: Int): V = findViewById<V>(id)!!

const val DAY = 24 * 3600_000L
