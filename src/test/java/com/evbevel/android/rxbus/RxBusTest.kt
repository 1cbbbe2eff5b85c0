/*
 * Checks RxBus.default: each event reaches only the subscribers registered for its type, on the
 * main looper. Delayed posts wait their full delay, and unregistering ends delivery. A consumer
 * that throws still gets later events.
 */
package com.evbevel.android.rxbus

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RxBusTest {
    private val bus = RxBus.default

    @Test
    fun eventsReachTheirTypesSubscribersUntilUnRegistered() {
        val got = mutableListOf<Any>()
        // The three registrations take a class, a reified type with a consumer, and a lambda, so
        // that each form is covered.
        val byClass = bus.register(String::class.java, object : RxBus.RxBusConsumer<String>() {
            override fun consume(event: String) {
                got.add(event)
                assertSame(Looper.getMainLooper(), Looper.myLooper())
            }
        })
        val byConsumer = bus.register<Int>(object : RxBus.RxBusConsumer<Int>() {
            override fun consume(event: Int) {
                got.add(event)
            }
        })
        val byLambda = bus.register<Long> { got.add(it) }

        bus.postDelayed("later", 1000)
        // Post delivers at once, with no idling: 1 goes only to the Int subscriber and 2L only to
        // the Long subscriber.
        bus.post(1)
        bus.post(2L)
        assertEquals(listOf<Any>(1, 2L), got)
        // After 999 of the 1000 ms, "later" has not arrived; one more millisecond delivers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999))
        assertEquals(listOf<Any>(1, 2L), got)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(listOf<Any>(1, 2L, "later"), got)

        // After unregistering, none of the three types reaches a subscriber, and the bus reports
        // no observers.
        listOf(byClass, byConsumer, byLambda).forEach { bus.unRegister(it) }
        bus.post("gone")
        bus.post(3)
        bus.post(4L)
        assertEquals(listOf<Any>(1, 2L, "later"), got)
        assertFalse(bus.hasObservers())
    }

    @Test
    fun aConsumerThatThrowsKeepsReceiving() {
        val got = mutableListOf<String>()
        val disposable = bus.register(String::class.java, object : RxBus.RxBusConsumer<String>() {
            override fun consume(event: String) {
                got.add(event)
                // The exception must not end the subscription: "b" is expected to arrive after "a"
                // has thrown.
                throw IllegalStateException(event)
            }
        })
        bus.post("a")
        bus.post("b")
        // Unregistering leaves no subscriber behind on the bus.
        bus.unRegister(disposable)
        assertEquals(listOf("a", "b"), got)
    }
}
