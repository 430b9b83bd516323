/*
 * Sets up the explore screen: two looping animated views act as buttons, one opening the book page
 * directly and the other running a colour transition before opening the replay page. Click
 * handlers are attached first, then four PAG assets are loaded and each is assigned to and started
 * on its own view. All of this runs in onCreateVB through the same view binding.
 */
package com.solnevik.emotionlog.page.explore

import android.content.Context
import android.content.Intent
import com.solnevik.baselib.animation.TransitionAnimation
import com.solnevik.baselib.base.BaseVBFragment
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.bindEventBus
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.databinding.FragmentExploreMainBinding
import com.solnevik.emotionlog.page.explore.book.BookMainActivity
import com.solnevik.emotionlog.page.explore.replay.ExploreReplayMainActivity
import com.solnevik.foundation.report.ReportUtils
import org.libpag.PAGFile

class ExploreMainFragment : BaseVBFragment<FragmentExploreMainBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ExploreMainFragment::class.java))
        }
    }

    override fun onCreateVB(binding: FragmentExploreMainBinding) {
        lifeCycleOwner.bindEventBus()

        binding.apply {
            ivBookExplore.onClickWithDelay {
                // The event is reported before the navigation call.
                ReportUtils.report("51000")
                BookMainActivity.start(requireContext())
            }

            ivSunShine.onClickWithDelay {
                // The transition grows from ivSunShine in the sun_line colour, and the replay
                // activity is started from the go callback, so navigation is tied to the
                // transition.
                val sAnima = TransitionAnimation.from(requireActivity(), ivSunShine)
                    .color(R.color.sun_line)
                sAnima.go {
                    ExploreReplayMainActivity.start(context)
                }
            }
        }

        // All four files are loaded synchronously from the APK assets before any animation starts.
        val pagLine = PAGFile.Load(requireContext().assets, "pag/explore_line_bmp.pag")
        val pagBook = PAGFile.Load(requireContext().assets, "pag/explore_book_bmp.pag")
        val pagGongFang = PAGFile.Load(requireContext().assets, "pag/explore_main_bmp.pag")
        val pagStar = PAGFile.Load(requireContext().assets, "pag/explore_star_main.pag")



        mBinding.apply {
            ivSunShine.setComposition(pagLine)
            // A repeat count of Int.MAX_VALUE keeps this animation looping for the life of the
            // view in practice. The book and time tunnel views below use the same setting.
            ivSunShine.setRepeatCount(Int.MAX_VALUE)
            ivSunShine.play()
        }

        mBinding.apply {
            ivBookExplore.setComposition(pagBook)
            ivBookExplore.setRepeatCount(Int.MAX_VALUE)
            ivBookExplore.play()
        }

        mBinding.apply {
            ivTimeTunnel.setComposition(pagGongFang)
            ivTimeTunnel.setRepeatCount(Int.MAX_VALUE)
            ivTimeTunnel.play()
        }

        mBinding.apply {
            pagBg.setComposition(pagStar)
            // Unlike the three clickable views above, the background is given a repeat count of 0.
            pagBg.setRepeatCount(0)
            pagBg.play()
        }

    }

}
