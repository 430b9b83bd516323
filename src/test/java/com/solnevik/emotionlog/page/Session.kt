/*
 * Shared helpers for screen tests. loginAs logs a phone in on the test backend and stores both the
 * token and the user, as the login screen does. addRecord, serverRecords and deleteOnServer then
 * work on that user's records through the same ApiService, keyed by UserHelper's unique code, so
 * loginAs must run first. The AppDriver extensions act like a finger: tap, tapDay on the calendar
 * popup, and drag, each followed by running the app so the result shows.
 */
package com.solnevik.emotionlog.page

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.haibin.calendarview.MonthView
import com.solnevik.emotionlog.page.pop.SelectDatePopup
import java.io.File
import java.util.Calendar
import com.solnevik.emotionlog.AppDriver
import com.solnevik.emotionlog.TestBackend
import com.solnevik.emotionlog.bean.DelMoodBody
import com.solnevik.emotionlog.bean.LoginBackBody
import com.solnevik.emotionlog.bean.MoodRecordData
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.foundation.mmkv.CoreMkv
import com.solnevik.foundation.store.User
import com.solnevik.foundation.store.UserHelper
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/** A user logged in on the backend stand-in with the SMS code it sent, kept as LoginActivity keeps it. */
fun loginAs(phone: String): User = runBlocking {
    // Read first so the backend exists before the gateway is built.
    TestBackend.url
    val api = ApiGateways.getApiGateway()
    val code = api.getMessageCode(phone).data!!
    val user = api.login(LoginBackBody(null, phone, loginType = 2, nickName = null, code = code, headPic = null,
        imei = "", oaid = "", androidId = "")).data!!
    CoreMkv.userToken = user.token
    // Stored so that UserHelper.getUniqueCode() answers for the helpers below.
    UserHelper.putUser(user)
    user
}

private fun part(name: String, value: String) = MultipartBody.Part.createFormData(name, value)

/** A record stored on the server directly, as set-up for a screen. */
fun addRecord(face: Int, time: Long, content: String = "", main: Int = face, mood: String = "开心", event: String = "",
              photo: File? = null): MoodRecordData = runBlocking {
    // A null photo sends no file parts; otherwise it goes as one PNG part named files.
    val files = photo?.let { listOf(MultipartBody.Part.createFormData("files", it.name, it.asRequestBody("image/png".toMediaType()))) }
    // main defaults to face, so passing one face sets both expression ids.
    ApiGateways.getApiGateway().addMood(part("uniqueCode", UserHelper.getUniqueCode()!!), part("mood", mood),
        part("event", event), part("content", content), part("expressionId", "$face"),
        part("mainExpressionId", "$main"), part("timeStamp", "$time"), files).data!!
}

/** The user's records around `time` on the server (page 1 of 20, `slideType` as the list sends it). */
fun serverRecords(time: Long = System.currentTimeMillis(), slideType: Int? = null): List<MoodRecordData> = runBlocking {
    // Only page 1 is fetched.
    ApiGateways.getApiGateway().moodList(UserHelper.getUniqueCode()!!, time, slideType, pageNum = 1).data!!
}

fun deleteOnServer(id: Int) = runBlocking {
    ApiGateways.getApiGateway().delMoods(DelMoodBody(UserHelper.getUniqueCode()!!, listOf(id)))
}

/** The text of the last toast (the explore and mine tests ask it so). */
fun lastToast(app: AppDriver): String? = app.toast()

/** Clicks a view and lets the app run a little. */
fun AppDriver.tap(view: View, ms: Long = 100) {
    click(view)
    run(ms)
}

/**
 * Taps a day in the date popup's calendar, as a finger would: on the month page showing, after
 * paging back when the day is in the month before.
 */
fun AppDriver.tapDay(popup: SelectDatePopup, day: Calendar) {
    // The first of the current month, at the current time of day.
    val first = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
    // A day in an earlier month turns the calendar back one page, and first moves to that month's
    // first day.
    if (day.before(first) && day.get(Calendar.MONTH) != first.get(Calendar.MONTH)) {
        tap(popup.mBinding.ivPre, 600)
        first.add(Calendar.MONTH, -1)
    }
    // Moves first back to the Sunday that starts its week row, DAY_OF_WEEK 1 being Sunday.
    // Example: a 1st on a Wednesday (DAY_OF_WEEK 4) moves back 3 days.
    first.add(Calendar.DAY_OF_MONTH, 1 - first.get(Calendar.DAY_OF_WEEK))
    val pager = all(popup).filterIsInstance<ViewPager>().first()
    // The page on show is the MonthView whose left edge equals the pager's scroll offset.
    val month = all(pager).filterIsInstance<MonthView>().first { it.left == pager.scrollX }
    // Counts whole days from that Sunday, adding half a day so time-of-day and DST shifts round
    // correctly. Example: the 10th, with the 1st on a Wednesday, gives cell 12, which is row 1,
    // column 5.
    val cell = ((day.timeInMillis - first.timeInMillis + DAY / 2) / DAY).toInt()
    // The centre of the cell, in a grid of seven columns and six rows.
    val x = (cell % 7 + 0.5f) * month.width / 7
    val y = (cell / 7 + 0.5f) * month.height / 6
    val now = SystemClock.uptimeMillis()
    // A down and an up at the same point and time make a tap.
    month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
    month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0))
    run(300)
}

/** A finger drag over a view, by dy pixels (down when positive), then let go; a scroll just asked for is laid out first. */
fun AppDriver.drag(view: View, dy: Float) {
    // This first run lays out any scroll that was just requested.
    run(300)
    val x = view.width / 2f
    // Starting a quarter of the way down for downward drags, or three quarters for upward ones,
    // keeps a dy of up to half the height inside the view.
    val y = if (dy > 0) view.height / 4f else view.height * 3 / 4f
    val t = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    // Twenty moves 16 ms apart, each adding a twentieth of dy, like a steady finger; the finger
    // lifts at 340 ms.
    for (i in 1..20) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16L, MotionEvent.ACTION_MOVE, x, y + dy * i / 20, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 340, MotionEvent.ACTION_UP, x, y + dy, 0))
    // Gives any fling or refresh the drag started time to settle.
    run(1000)
}

/** A view below this one that the screen must hold. */
fun <V : View> View.child(id: Int): V = findViewById<V>(id)!!

fun <V : View> Activity.child(id: Int): V = findViewById<V>(id)!!

/**
 * 86,400,000 ms.
 */
const val DAY = 24 * 3600_000L
