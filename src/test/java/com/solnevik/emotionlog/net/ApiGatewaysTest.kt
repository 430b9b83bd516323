/*
 * Calls the app's ApiService against the test backend. Each test logs in its own fixed phone by
 * fetching the SMS code and posting it back, and stores the token in CoreMkv for the calls that
 * follow. The tests then check the login fields, a record's add, list and delete round trip, or
 * the error code for a bad token. setUp reads TestBackend.url before building the gateway, so the
 * base URL exists first.
 */
package com.solnevik.emotionlog.net

import com.solnevik.baselib.net.ApiReturnCodes
import com.solnevik.emotionlog.TestBackend
import com.solnevik.emotionlog.bean.DelMoodBody
import com.solnevik.emotionlog.bean.LoginBackBody
import com.solnevik.foundation.mmkv.CoreMkv
import com.solnevik.foundation.store.User
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's own ApiService, as ApiGateways builds it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApiGatewaysTest {

    private lateinit var api: ApiService

    @Before
    fun setUp() {
        // Read only for its side effect: the server and its property must exist before
        // getApiGateway builds the client.
        TestBackend.url
        api = ApiGateways.getApiGateway()
    }

    /** Logs in with the SMS code the server sends and keeps the token, as LoginActivity does. */
    private fun login(phone: String): User = runBlocking {
        val code = api.getMessageCode(phone).data!!
        val body = LoginBackBody(null, phone, loginType = 2, nickName = null, code = code, headPic = null,
            imei = "", oaid = "", androidId = "")
        val user = api.login(body).data!!
        // Later calls take the token from CoreMkv, so it must be stored before them.
        CoreMkv.userToken = user.token
        user
    }

    private fun part(name: String, value: String) = MultipartBody.Part.createFormData(name, value)

    @Test
    fun aPhoneLogsInWithTheCodeItWasSent() {
        val user = login("13800000001")
        assertTrue(user.uniqueCode!!.isNotEmpty() && user.token!!.isNotEmpty())
    }

    @Test
    fun aRecordIsAddedListedAndDeleted() = runBlocking {
        val uniqueCode = login("13800000003").uniqueCode!!
        val now = System.currentTimeMillis()
        val added = api.addMood(
            uniqueCode = part("uniqueCode", uniqueCode), mood = part("mood", "开心"),
            occur = part("event", "工作"), txt = part("content", "今天不错"),
            expressionId = part("expressionId", "4"), mainExpressionId = part("mainExpressionId", "4"),
            timeStamp = part("timeStamp", now.toString()), files = null
        ).data!!
        assertEquals("今天不错", added.content)

        // Each test logs in a different phone, so this user's first page holds only the record
        // just added.
        val listed = api.moodList(uniqueCode, now, null, pageNum = 1).data!!
        assertEquals(listOf(added.id), listed.map { it.id })

        assertTrue(api.delMoods(DelMoodBody(uniqueCode, listOf(added.id))).isSuccess())
        // The page after the delete must be empty rather than null, since data!! throws on null.
        assertTrue(api.moodList(uniqueCode, now, null, pageNum = 1).data!!.isEmpty())
    }

    @Test
    fun aCallWithADeadTokenAnswersLoginError() = runBlocking {
        val uniqueCode = login("13800000004").uniqueCode!!
        // The uniqueCode stays valid while the token is replaced, so the error can come only from
        // the token.
        CoreMkv.userToken = "dead-token"
        assertEquals(ApiReturnCodes.LOGIN_ERROR, api.getUserDetail(uniqueCode).returnCode)
    }
}
