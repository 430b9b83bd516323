/*
 * Shows the entry page for replaying the latest calendar record. initData fetches the record on
 * the IO dispatcher and stores it in calendarInfo, and updateCalendarInfo switches the page
 * between its empty and ready states. Tapping a start view plays a slide-off PAG animation. When
 * the animation ends, ChatReplayEmotionActivity opens with that record and the views are reset. A
 * REPLAY_FINISH bus event for the same day marks the record replayed and renders the page again,
 * so calendarInfo is the state every path reads.
 */
package com.solnevik.emotionlog.page.explore.replay

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.animation.AnticipateInterpolator
import androidx.lifecycle.lifecycleScope
import appstate.AppState
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import com.solnevik.baselib.base.BaseVBActivity
import com.solnevik.baselib.ext.bindEventBus
import com.solnevik.baselib.ext.dayOfMonth
import com.solnevik.baselib.ext.invisibleView
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.showView
import com.solnevik.baselib.net.ApiException
import com.solnevik.baselib.net.ApiResponse
import com.solnevik.baselib.net.LogInErrorPop
import com.solnevik.baselib.utils.PopupUtils
import com.solnevik.emotionlog.bean.CalendarInfo
import com.solnevik.emotionlog.databinding.ActivityExploreReplayMainBinding
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.foundation.report.ReportUtils
import com.solnevik.foundation.store.UserHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import org.libpag.PAGFile

class ExploreReplayMainActivity :
    BaseVBActivity<ActivityExploreReplayMainBinding>() {
    /**
     * Stays null until a successful response carries data. playSpeedAnimation returns early while
     * it is null, which is what lets openChatReplay assert it non-null.
     */
    var calendarInfo: CalendarInfo? = null

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ExploreReplayMainActivity::class.java))
        }
    }

    override fun initData() {
        super.initData()
        lifecycleScope.launchWhenCreated {
            val uniqueCode = UserHelper.getUniqueCode()
            // Without a unique code no request is made, so calendarInfo stays null and taps only
            // show a toast.
            if (uniqueCode == null) {
                return@launchWhenCreated
            }
            val calendarInfoResponse: ApiResponse<CalendarInfo> = withContext(Dispatchers.IO) {
                val response = try {
                    ApiGateways.getApiGateway().getLatestReply(uniqueCode)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiException.from(e).toResponse()
                }
                // Any status outside these three means the request auth is invalid
                if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                if (response.returnCode == "LOGIN_ERROR") {
                    // cancel() ends the coroutine, so withContext does not hand back the response
                    // and the update below is skipped.
                    cancel()
                    // Show the login error popup only once
                    if (!AppState.instance.isLoginErrorShowing) {
                        // The flag lives in the global AppState, so later LOGIN_ERROR responses
                        // skip their popup. The popup is posted to the UI thread on whichever
                        // activity is on top.
                        AppState.instance.isLoginErrorShowing = true
                        ThreadUtils.runOnUiThread {
                            PopupUtils.showPopup(
                                LogInErrorPop(ActivityUtils.getTopActivity()),
                                false
                            )
                        }
                    }
                }
                response
            }

            // A success whose data is null still reaches updateCalendarInfo, which then shows the
            // empty state.
            if (calendarInfoResponse.isSuccess()) {
                calendarInfo = calendarInfoResponse.data
                updateCalendarInfo(calendarInfoResponse.data)
            }
        }
    }

    override fun onCreateVB(binding: ActivityExploreReplayMainBinding) {
        lifeCycleOwner.bindEventBus()

        // ivStart and viewClick start the same animation and differ only in the report code they
        // send.
        mBinding.ivStart.onClickWithDelay {
            ReportUtils.report("50013")
            playSpeedAnimation()
        }

        mBinding.viewClick.onClickWithDelay {
            ReportUtils.report("50027")
            playSpeedAnimation()
        }

        mBinding.ivBack.onClickWithDelay {
            finish()
        }

        mBinding.rlTimeContainer.onClickWithDelay {
            ReportUtils.report("50012")//日历复盘入口点击
            CalendarReplayEmotionActivity.start(context)
        }

        // The background and character animations loop from creation. Only pgAni is moved later by
        // the speed animation.
        val bgComposition = PAGFile.Load(assets, "pag/explore_main_bg.pag")
        val aniComposition = PAGFile.Load(assets, "pag/explore_main_ani.pag")
        mBinding.pgBg.composition = bgComposition
        mBinding.pgBg.setRepeatCount(Int.MAX_VALUE)
        mBinding.pgBg.play()
        mBinding.pgAni.composition = aniComposition
        mBinding.pgAni.setRepeatCount(Int.MAX_VALUE)
        mBinding.pgAni.play()
    }

    private fun playSpeedAnimation() {
        // Without data a tap only shows a toast: one message while the network is connected and
        // another when it is disconnected.
        if (calendarInfo == null) {
            if (NetworkUtils.isConnected()) {
                showToast("未获取到可复盘数据！")
            } else {
                showToast("网络连接已断开，请检查！")
            }
            return
        }
        mBinding.pgSpeed.showView()
        mBinding.pgSpeed.composition = speedComposition
        mBinding.pgSpeed.setRepeatCount(Int.MAX_VALUE)
        mBinding.pgSpeed.play()
        // Each single-value ofFloat animates from the view's current translationX to the full
        // screen width, sliding the view off the right edge. AnticipateInterpolator first pulls
        // the view slightly back before it slides.
        val aniAnimator = ObjectAnimator.ofFloat(mBinding.pgAni, "translationX", ScreenUtils.getScreenWidth().toFloat())
        val speedAnimator =
            ObjectAnimator.ofFloat(mBinding.pgSpeed, "translationX", ScreenUtils.getScreenWidth().toFloat())
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(aniAnimator, speedAnimator)
        animatorSet.duration = 1800
        animatorSet.interpolator = AnticipateInterpolator()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Android also calls onAnimationEnd after a cancel, so the replay screen opens however
            // the set stops.
            override fun onAnimationEnd(animation: Animator) {
                openChatReplay()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        animatorSet.start()
    }

    /**
     * 更新日历信息
     */
    private fun updateCalendarInfo(calendarInfo: CalendarInfo?) {
        if (calendarInfo == null) {
            mBinding.ivStart.invisibleView()
            mBinding.tvNote.invisibleView()
            mBinding.rlTimeContainer.invisibleView()

            mBinding.tvEmpty.showView()
            mBinding.ivBollLight.alpha = 0.3f
        } else {
            mBinding.ivStart.showView()
            mBinding.tvNote.showView()
            mBinding.rlTimeContainer.showView()

            mBinding.tvEmpty.invisibleView()
            try {
                // nowDayFlag is parsed as yyyyMMdd and only the day of month is shown. Any
                // Throwable is swallowed, which leaves tvTime with its previous text.
                mBinding.tvTime.text =
                    TimeUtils.string2Date(calendarInfo.nowDayFlag.toString(), "yyyyMMdd").dayOfMonth
                        .toString()
            } catch (e: Throwable) {

            }
            // Reads replayStatus from the field, which holds the same object both callers pass. A
            // value of 1 lights the ball fully, and anything else dims it to 0.3.
            if (this.calendarInfo?.replayStatus == 1) {
                mBinding.ivBollLight.alpha = 1f
            } else {
                mBinding.ivBollLight.alpha = 0.3f
            }
        }
    }

    /**
     * Loaded from assets on the first tap and then reused on later taps.
     */
    val speedComposition: PAGFile by lazy {
        PAGFile.Load(assets, "pag/explore_main_speed.pag")
    }

    private fun openChatReplay() {
        ReportUtils.report("50000")
        ChatReplayEmotionActivity.start(context, calendarInfo!!)
        // One second after the replay screen is launched, the speed view is hidden and both views
        // move back to zero. This page is then in its starting layout when the user returns.
        mBinding.pgAni.postDelayed({
            mBinding.pgSpeed.invisibleView()
            mBinding.pgAni.translationX = 0f
            mBinding.pgSpeed.translationX = 0f
        }, 1000)
    }

    /**
     * 复盘完成
     */
    @BusUtils.Bus(tag = "REPLAY_FINISH", threadMode = BusUtils.ThreadMode.MAIN)
    fun onReplayFinish(replyPs: CalendarInfo) {
        // Only an event for the same day as the loaded record counts. replayStatus is set locally
        // and nothing is fetched again.
        if (replyPs.nowDayFlag == calendarInfo?.nowDayFlag) {
            calendarInfo?.replayStatus = 1
            updateCalendarInfo(calendarInfo)
        }
    }
}
