/*
 * Checks the views that AppPackage's managers create, inside a real view tree. A down touch on a
 * TouchThroughView inside a TouchThroughWrapper must reach the view beneath the wrapper. A touch
 * elsewhere goes to the wrapper's content. The ignore view must carry its tag.
 */
package com.zenmero.android.reactnativetouchthroughview

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.bralelix.AutoSkeletonIgnoreView
import com.bralelix.R
import com.evtazo.mobile.modules.ReactHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    private val react = ReactHarness()
    private val touched = mutableListOf<String>()

    private fun recording(name: String) = View(react.activity).apply {
        // Records only down events and consumes them, so each touch is recorded once, by the view
        // that takes it.
        setOnTouchListener { _, event -> if (event.action == MotionEvent.ACTION_DOWN) touched.add(name); true }
    }

    private fun touch(root: View, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // A single down event is enough, since that event decides which view takes the touch.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
    }

    @Test
    fun aTouchOnATouchThroughViewReachesTheViewBeneathTheWrapper() {
        val root = FrameLayout(react.activity)
        val beneath = recording("beneath")
        val wrapper = react.createView<TouchThroughWrapper>("R2RTouchThroughWrapper")
        val content = recording("content")
        val touchThrough = react.createView<TouchThroughView>("R2RTouchThroughView")
        root.addView(beneath)
        root.addView(wrapper)
        wrapper.addView(content)
        wrapper.addView(touchThrough)
        // Every view fills 300×300 at the origin, except the touch-through view, which covers the
        // top-left 100×100 and was added last, so it lies on top.
        root.layout(0, 0, 300, 300)
        listOf(beneath, wrapper, content).forEach { it.layout(0, 0, 300, 300) }
        touchThrough.layout(0, 0, 100, 100)

        // (50, 50) lies on the touch-through view, so the wrapper declines it and root hands it to
        // "beneath".
        touch(root, 50f, 50f)
        // (200, 200) misses the touch-through view, so the wrapper dispatches it as usual and
        // "content" takes it.
        touch(root, 200f, 200f)
        assertEquals(listOf("beneath", "content"), touched)
    }

    @Test
    fun theIgnoreViewCarriesItsTag() {
        val view = react.createView<AutoSkeletonIgnoreView>("AutoSkeletonIgnoreView")
        // The manager tags each view it creates with true under is_my_custom_child_view.
        assertEquals(true, view.getTag(R.id.is_my_custom_child_view))
    }
}
