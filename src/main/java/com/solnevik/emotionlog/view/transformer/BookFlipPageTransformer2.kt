/*
 * ViewPager2 calls transformPage for each attached page with its offset from the current page,
 * from -1 (one page to the left) to 1 (one page to the right). Pages strictly between these get
 * the turn. The setters only change how later calls behave.
 */
package com.solnevik.emotionlog.view.transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * ViewPager2 page change as a page turn: the page being left stays in place and turns about its
 * left edge (the spine) while the next page lies still underneath it. With the flip effect off
 * the pages slide as usual. The flip amount sets the camera distance in page widths: the larger
 * it is, the flatter the turn looks.
 */
class BookFlipPageTransformer2 : ViewPager2.PageTransformer {

    private var flipEffectEnabled = true
    private var flipEffectAmount = 10f

    fun setFlipEffectEnabled(enabled: Boolean) {
        flipEffectEnabled = enabled
    }

    fun setFlipEffectAmount(amount: Float) {
        flipEffectAmount = amount
    }

    override fun transformPage(page: View, position: Float) {
        if (!flipEffectEnabled || position <= -1f || position >= 1f) {
            // A page off the book lies where the pager puts it.
            page.translationX = 0f
            page.translationZ = 0f
            page.rotationY = 0f
            return
        }
        // Cancels the pager's own scroll, so both pages stay where the book is.
        page.translationX = -position * page.width
        // The page being turned is drawn over the one it uncovers.
        page.translationZ = -position
        // Camera distance is in pixels; a 1080 px page with amount 10 gives 10800.
        page.cameraDistance = page.width * flipEffectAmount
        page.pivotX = 0f
        page.pivotY = page.height / 2f
        // Only the outgoing page, at negative positions, rotates. At -0.5 it is turned -45
        // degrees, and it nears -90, edge-on, as the position nears -1.
        page.rotationY = if (position < 0f) 90f * position else 0f
    }
}
