/*
 * Hosts a sky view that draws and animates stars, and gives other code a small set of calls to add
 * or create stars, count them, and pause or resume the animation. The start size is stored in the
 * fragment's arguments and is given to the view when the binding is set up. The fragment's own
 * onPause and onResume also stop and restart the animation.
 */
package com.solnevik.emotionlog.page.main

import androidx.core.os.bundleOf
import com.solnevik.baselib.base.BaseVBFragment
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.emotionlog.bean.StarInfo
import com.solnevik.emotionlog.databinding.FragmentSkyBinding
import com.solnevik.foundation.report.ReportUtils

class SkyFragment() : BaseVBFragment<FragmentSkyBinding>() {

    // The size goes in the arguments, which the system keeps when it recreates the fragment
    // through the no-arg constructor.
    constructor(startSize: Int) : this() {
        arguments = bundleOf("startSize" to startSize)
    }

    /**
     * requireArguments throws if no arguments were set, so a fragment made with the no-arg
     * constructor alone cannot read this.
     */
    val startSize: Int get() = requireArguments().getInt("startSize")

    //添加到天空动画
    fun addStar(starInfo: StarInfo) {
        mBinding.sky.addStar(starInfo)
    }

    //添加到天空动画
    fun spawnStars(count:Int) {
        mBinding.sky.addStars(count)
    }

    fun createRandomStar(): StarInfo {
        return mBinding.sky.createStarInfo()
    }

    fun checkSpareStarCount(): Int {
        // Can be negative: with 15 stars in the view this returns 15 - 20 = -5.
        return mBinding.sky.countStar - 20
    }

    override fun onCreateVB(binding: FragmentSkyBinding) {
        //初始化天空大小
        binding.sky.setStartSize(startSize)
        // Clicks anywhere on the sky only send a report; nothing else happens on a tap.
        binding.sky.onClickWithDelay {
            ReportUtils.report("20001")
        }
    }

    //暂停动画
    fun pauseStars() {
        mBinding.sky.pauseAnimator()
    }

    //恢复动画
    fun resumeStars() {
        mBinding.sky.startOrResume()
    }

    /**
     * The automatic pause and resume below call the same view methods as pauseStars and
     * resumeStars.
     */
    override fun onPause() {
        super.onPause()
        mBinding.sky.pauseAnimator()
    }

    override fun onResume() {
        super.onResume()
        mBinding.sky.startOrResume()
    }
}
