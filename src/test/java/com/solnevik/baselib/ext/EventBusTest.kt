/*
 * Checks that bindEventBus ties bus registration to a LifecycleOwner. Two subscribers are bound
 * and created, and one is then destroyed. A post on the shared tag must reach only the one still
 * alive.
 */
package com.solnevik.baselib.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.blankj.utilcode.util.BusRegistrar
import com.blankj.utilcode.util.BusUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventBusTest {
    /**
     * Each Subscriber is its own LifecycleOwner, so the test moves its lifecycle by hand through
     * registry.
     */
    class Subscriber : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        val received = mutableListOf<String>()

        override fun getLifecycle(): Lifecycle = registry

        @BusUtils.Bus(tag = "EventBusTest")
        fun onEvent(text: String) {
            received.add(text)
        }
    }

    @Test
    fun postReachesTheBoundSubscriberUntilItIsDestroyed() {
        // Registers the @BusUtils.Bus methods under this package, Subscriber.onEvent among them,
        // before any subscriber is bound.
        BusRegistrar.register("com.solnevik.baselib.ext")
        val live = Subscriber().apply { bindEventBus(); registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE) }
        val gone = Subscriber().apply { bindEventBus(); registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE) }
        // Destroying gone after it was bound and created is what must unregister it before the
        // post.
        gone.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)

        BusUtils.post("EventBusTest", "hello")

        assertEquals(listOf("hello"), live.received)
        assertEquals(emptyList<String>(), gone.received)
    }
}
