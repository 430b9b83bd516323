/*
 * Base class for screen tests. Each test gets its own AppDriver, and before each test a new random
 * phone logs in on the backend, so every test starts with its own empty account. After the test,
 * close() destroys the screens that are left. Subclasses launch their screens themselves, read
 * views from the top screen with view(), and build record timestamps with pastDay.
 */
package com.solnevik.emotionlog.page

import android.view.View
import com.solnevik.emotionlog.AppDriver
import com.solnevik.foundation.store.User
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.util.Calendar

/** A screen test: the app run by AppDriver for a user just logged in on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
abstract class SignedInTest {
    protected val app = AppDriver()
    protected val context = RuntimeEnvironment.getApplication()!!
    protected lateinit var user: User

    @Before
    fun signIn() {
        // Frames come as the clock moves: the screens' endless animations would otherwise keep idle() busy.
        ShadowChoreographer.setPaused(true)
        user = loginAs(AppDriver.newPhone())
    }

    @After
    fun close() = app.close()

    /**
     * Throws if the top screen does not have the view.
     */
    protected fun <V : View> view(id: Int): V = app.top.findViewById<V>(id)!!
}

/** 00:05 of the day `daysAgo` days back, kept in this year (the book is the year's). */
fun pastDay(daysAgo: Int): Long = Calendar.getInstance().apply {
    // Only the hour and minute are set, so seconds and milliseconds keep the current time's
    // values.
    add(Calendar.DAY_OF_YEAR, -daysAgo)
    if (get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) set(Calendar.DAY_OF_YEAR, 1)
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 5)
}.timeInMillis
