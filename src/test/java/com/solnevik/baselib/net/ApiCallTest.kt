/*
 * Runs apiCall with blocks that throw or return fixed ApiResponses and checks what the caller gets
 * back. Network exceptions become unsuccessful responses with set messages, and an error code
 * passes through with its own message. A login-error code cancels the caller and puts exactly one
 * session popup on the activity's decor view.
 */
package com.solnevik.baselib.net

import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.Block
import appstate.AppState
import com.blankj.utilcode.util.Utils
import java.io.IOException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApiCallTest {
    @Before
    fun setUp() {
        Block.BASE.appContext = RuntimeEnvironment.getApplication()
        // blankj tracks activities on the application it was given; after another test it still
        // holds that test's activities, and the session popup would go to one of them.
        Utils.init(RuntimeEnvironment.getApplication())
        // The shared AppState flag is reset so that state left by an earlier test cannot decide
        // whether a popup shows here.
        AppState.instance.isLoginErrorShowing = false
    }

    @Test
    fun networkFailureComesBackAsAnErrorResponse() {
        // UnknownHostException is itself an IOException, so it can only get its own message if
        // apiCall tells it apart from the general IOException case below.
        val noHost = runBlocking { apiCall<String> { throw UnknownHostException("api.example") } }
        assertFalse(noHost.isSuccess())
        assertEquals("Network connection failed, please check and try again", noHost.msg)

        val broken = runBlocking { apiCall<String> { throw IOException("reset") } }
        assertFalse(broken.isSuccess())
        assertEquals("Network exception", broken.msg)
    }

    @Test
    fun loginErrorCancelsTheCallerAndShowsTheSessionPopupOnce() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val decor = activity.window.decorView as ViewGroup

        // Two login errors in a row: each caller must be cancelled, yet only one popup may appear.
        repeat(2) {
            assertThrows(CancellationException::class.java) {
                runBlocking { apiCall { ApiResponse<String>(returnCode = ApiReturnCodes.LOGIN_ERROR) } }
            }
        }
        // Idling the main looper runs any posted work before the decor view's children are
        // counted.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(AppState.instance.isLoginErrorShowing)
        // Counting LogInErrorPop children of the decor view checks "once": a second popup would
        // make the count 2.
        assertEquals(1, (0 until decor.childCount).count { decor.getChildAt(it) is LogInErrorPop })
    }

    @Test
    fun errorAnswerReachesTheCaller() {
        val answer = runBlocking { apiCall { ApiResponse<String>(returnCode = ApiReturnCodes.ERROR, msg = "bad code") } }
        assertEquals("bad code", answer.msg)
        // A plain error code must not raise the session-popup flag.
        assertFalse(AppState.instance.isLoginErrorShowing)
    }
}
