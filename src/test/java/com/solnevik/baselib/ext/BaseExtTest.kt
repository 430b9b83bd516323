/*
 * Each test drives one baselib extension on the test application's context. Where a helper posts
 * delayed work, the test advances Robolectric's main looper by hand.
 */
package com.solnevik.baselib.ext

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.concurrent.thread

/** baselib's small helpers that no screen reaches today. */
@RunWith(RobolectricTestRunner::class)
class BaseExtTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Gives deepCopy a class with a mutable list field, so the test can see whether the copy
     * shares that list.
     */
    class Box {
        var names: MutableList<String> = mutableListOf()
    }

    @Test
    fun aMinuteShowsAsOneMinute() {
        assertEquals("01:00", formatSecondsMmSs(60))
        // The Long overload must format the same 60 seconds the same way as the Int one.
        assertEquals("01:00", formatSecondsMmSs(60L))
    }

    @Test
    fun aRangeFromTenTakesItsDigitsOneByOne() {
        // A range of 10..99 must still accept a lone "1", the first digit of 15, even though 1 is
        // below 10. Appending one digit at a time mimics typing.
        val field = EditText(context).apply { setNumberRange(10, 99) }
        field.text.append("1")
        field.text.append("5")
        assertEquals("15", field.text.toString())
    }

    @Test
    fun typingFinishesOnce() {
        val view = TextView(context)
        var finished = 0
        view.typeText("ab") { finished++ }
        // typeText posts its characters with delays on the main looper. Idling one simulated
        // second lets every post run, and the finish callback must fire exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("ab", view.text.toString())
        assertEquals(1, finished)
    }

    @Test
    fun aDeepCopyHasListsOfItsOwn() {
        val box = Box().apply { names.add("a") }
        val copy = box.deepCopy()
        copy.names.add("b")
        assertEquals(listOf("a"), box.names)
        assertEquals(listOf("a", "b"), copy.names)
        // A plain list deep-copies to an equal list.
        assertEquals(listOf("a", "b"), listOf("a", "b").deepCopy())
    }

    @Test
    fun theMainThreadFlagFollowsTheReader() {
        assertTrue(isOnMainThread)
        var elsewhere: Boolean? = null
        // The flag is read on a worker thread that is joined before the assertion, so elsewhere
        // holds that thread's answer.
        thread { elsewhere = isOnMainThread }.join()
        assertEquals(false, elsewhere)
    }
}
