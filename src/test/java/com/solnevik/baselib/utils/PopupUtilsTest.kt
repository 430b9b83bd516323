/*
 * Exercises PopupUtils on an activity built by Robolectric. A dismissible popup attaches to the
 * decor view and leaves on back, while a non-dismissible one stays. The big-image viewer must
 * follow a page change back to the matching row of the list it opened from.
 */
package com.solnevik.baselib.utils

import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.Block
import com.lxj.xpopup.core.ImageViewerPopupView
import com.solnevik.baselib.net.LogInErrorPop
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PopupUtilsTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        Block.BASE.appContext = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @Test
    fun popupShowsOverTheActivityAndBackDismissesIt() {
        val popup = LogInErrorPop(activity)
        PopupUtils.showPopup(popup)

        // The popup is attached straight to the activity's decor view, which is where every test
        // here looks for it.
        assertSame(activity.window.decorView, popup.parent)
        // Finding iv_agree_and_continue shows that the popup inflated its own layout.
        assertNotNull(popup.findViewById(com.solnevik.baselib.R.id.iv_agree_and_continue))
        // Back goes through the dispatcher, the same path a system back press takes.
        activity.onBackPressedDispatcher.onBackPressed()
        // A null parent means the back press removed the popup.
        assertNull(popup.parent)
    }

    @Test
    fun popupThatDisablesDismissStaysOnBack() {
        val popup = LogInErrorPop(activity)
        PopupUtils.showPopupDisableDismiss(popup)

        activity.onBackPressedDispatcher.onBackPressed()
        // The same back press that removed the first popup must leave this one attached.
        assertSame(activity.window.decorView as ViewGroup, popup.parent)
    }

    @Test
    fun swipingTheImageViewerPointsItAtTheListsImageOfThatPosition() {
        // Twenty rows of 100px in a list 300px tall: only three rows fit. After
        // scrollToPosition(10), rows 10 to 12 are the ones laid out, so both 10 and 11 have views.
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = 20
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(ImageView(activity).apply {
                        // Every row's image carries android.R.id.icon, the id passed to
                        // showPopupBigImage for finding the image inside a row.
                        id = android.R.id.icon
                        layoutParams = ViewGroup.LayoutParams(100, 100)
                    }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            }
        }
        activity.setContentView(list, ViewGroup.LayoutParams(100, 300))
        list.scrollToPosition(10)
        shadowOf(Looper.getMainLooper()).idle()
        // The !! fails when the row at that position has no laid-out holder, so imageAt also
        // checks that the row is on screen.
        fun imageAt(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView as ImageView

        // Opens the viewer on position 10 over twenty empty urls, with row 10's image as the
        // source view.
        PopupUtils.showPopupBigImage(list, imageAt(10), android.R.id.icon, MutableList(20) { "" }, 10)
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView as ViewGroup
        // single() fails if the viewer is missing or was added more than once.
        val viewer = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<ImageViewerPopupView>().single()
        // Searches the viewer's children depth-first for the first ViewPager.
        fun ViewGroup.pager(): ViewPager = (0 until childCount).map { getChildAt(it) }
            .firstNotNullOf { it as? ViewPager ?: (it as? ViewGroup)?.pager() }
        // Moving the pager to page 11 plays the part of a swipe. The viewer's source view must
        // then become the image in row 11.
        viewer.pager().currentItem = 11

        // srcView is private in ImageViewerPopupView, so the test reads it by reflection.
        val srcView = ImageViewerPopupView::class.java.getDeclaredField("srcView").apply { isAccessible = true }
        assertSame(imageAt(11), srcView.get(viewer))
    }
}
