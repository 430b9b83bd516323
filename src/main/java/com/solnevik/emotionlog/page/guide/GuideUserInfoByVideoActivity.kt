/*
 * Runs a guide screen that plays bundled asset videos and asks the user three questions over them:
 * nickname, sex and age. Playback state changes reported to PlayerStateListener drive the flow.
 * When video_1 completes, the looping video_4 starts. Whenever video_4 reports playing, showStep
 * shows the current question: it types the question text and fades the panels in through
 * animateAskIn, NameAskAnimListener and fadeInResponse. The go-on button checks each answer,
 * uploads the fields collected so far with requestUserInfo, and moves to the next step; the age
 * step waits for the upload and then opens AddRecordActivity in guide mode. With the intro flag
 * set, video_5 plays instead, and completing it launches the main screen.
 */
package com.solnevik.emotionlog.page.guide

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import app.prefs.AppSettings
import appstate.AppState
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.baselib.base.BaseVBActivity
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.setTextWithWriter
import com.solnevik.baselib.ext.setTextWithWriter2
import com.solnevik.baselib.ext.showView
import com.solnevik.baselib.ext.hideView
import com.solnevik.baselib.ext.invisibleView
import com.solnevik.baselib.net.ApiException
import com.solnevik.baselib.utils.PopupUtils
import com.solnevik.baselib.utils.ToastUtils
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.databinding.ActivityImeGuideOneBinding
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.emotionlog.page.MainBaseActivity
import com.solnevik.emotionlog.page.add.AddRecordActivity
import com.solnevik.emotionlog.page.login.LoginActivity
import com.solnevik.emotionlog.page.login.pop.LogInErrorPop
import com.solnevik.emotionlog.store.bgmusic.BackgroundMusicViewModel
import com.solnevik.foundation.report.ReportUtils
import com.solnevik.foundation.store.User
import com.solnevik.foundation.store.UserHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import xyz.doikki.videoplayer.player.BaseVideoView

class GuideUserInfoByVideoActivity : BaseVBActivity<ActivityImeGuideOneBinding>() {

    /**
     * Created lazily, so every call to playVideo or playFourthVideo registers this same instance
     * with the player.
     */
    val playerListener by lazy { PlayerStateListener() }
    /**
     * Scoped to this activity; onCreateVB starts the music once the service reports connected and
     * the stored setting says music should be playing.
     */
    val musicViewModel by lazy {
        ViewModelProvider(this)
            .get(BackgroundMusicViewModel::class.java)
    }
    /**
     * Created in onCreateVB before the first video and reused for every later video; only the
     * thumbnail is changed per video.
     */
    lateinit var mController: VideoController
    /**
     * PlayerStateListener and the skip button branch on this, so it is assigned before start() can
     * produce state callbacks.
     */
    var currentVideoPath = ""
    val video1Path = "video_1.mp4"
    val video4Path = "video_4.mp4"
    val video5Path = "video_5.mp4"
    /**
     * True plays video_5 in place of the question flow and hides the back and skip buttons.
     */
    var introFlag = false
    private val animDuration = 1500L
    /**
     * Holds one of STEP_ONE to STEP_THREE; showStep sets it, and the back button keeps it from
     * going below STEP_ONE.
     */
    private var currentStep = STEP_ONE
    private var nickname = ""
    /**
     * Null until a sex button is tapped; while null, the upload request leaves the sex part out.
     */
    private var sex: Int? = null
    /**
     * Null until step three passes its check; while null, the age part is left out of the upload.
     */
    private var age: Int? = null

    override fun onCreateVB(binding: ActivityImeGuideOneBinding) {
        musicViewModel.connected.observe(this) {
            if (it && AppSettings.getBackgroundMusicViewPlaying()) {
                musicViewModel.playMusic()
            }
        }
        // Binds only when the value is exactly false; a null value does not bind here.
        if (musicViewModel.connected.value == false) {
            musicViewModel.bindToService(this)
        }
        introFlag = intent.getBooleanExtra(EXTRA_PARAM_DATA, false)
        mController = VideoController(this)
        if (introFlag) {
            playVideo(video5Path)
            mBinding.ivBack.invisibleView()
            mBinding.tvJump.invisibleView()
        } else {
            playVideo(video1Path)
        }
        bindClicks()
        bindFocusListeners()
    }

    private fun bindClicks() {
        // While video_1 plays, skip jumps to video_4 and the questions; otherwise it reports the
        // current step, opens AddRecordActivity in guide mode and finishes 200 ms later.
        mBinding.tvJump.onClickWithDelay {
            if (currentVideoPath == video1Path) {
                ReportUtils.report("11000")
                mBinding.player.pause()
                playFourthVideo()
            } else {
                when (currentStep) {
                    STEP_ONE -> {
                        ReportUtils.report("11001")
                    }
                    STEP_TWO -> {
                        ReportUtils.report("11004")
                    }
                    STEP_THREE -> {
                        ReportUtils.report("11007")
                    }
                }
                AddRecordActivity.startForMode(context, AddRecordActivity.MODE_GUIDE)
                mBinding.tvJump.postDelayed({
                    finish()
                }, 200)

            }
        }
        // Steps back one question, so 3 goes to 2 and 2 goes to 1, while 1 stays at 1. showStep
        // then replays that question's typing and fade-in.
        mBinding.ivBack.onClickWithDelay {
            currentStep -= 1
            if (currentStep < STEP_ONE) {
                currentStep = STEP_ONE
            }
            showStep(currentStep)
        }
        mBinding.btWoman.onClickWithDelay {
            ReportUtils.report("11005")
            // Stored codes are 2 for the woman button and 1 for the man button; a later tap
            // overwrites the earlier choice.
            sex = 2
        }
        mBinding.btMan.onClickWithDelay {
            ReportUtils.report("11005")
            sex = 1
        }
        mBinding.ivGoOn.onClickWithDelay {
            when (currentStep) {
                STEP_ONE -> {
                    ReportUtils.report("11003")
                    // Trimmed, so a name made only of spaces counts as empty and is refused.
                    nickname = mBinding.nameInput.editableText.toString().trim()
                    if (nickname.isEmpty()) {
                        ToastUtils.show("你还没输入昵称~")
                        return@onClickWithDelay
                    }
                    mBinding.clNameContainerAsk.invisibleView()
                    // The step change waits until the response panel has faded out over
                    // animDuration (1500 ms), while the upload and keyboard hide start at once.
                    fadeOutView(mBinding.llResponseContainer) {
                        showStep(STEP_TWO)
                    }
                    // Uploads the nickname, plus sex or age if they are already set from an
                    // earlier pass. There is no HUD, and the reply is not used because needLoad is
                    // false.
                    requestUserInfo(needLoad = false)
                    KeyboardUtils.hideSoftInput(mBinding.nameInput)
                }

                STEP_TWO -> {
                    ReportUtils.report("11006")
                    if (sex == null) {
                        ToastUtils.show("你还没选择性别呢~")
                        return@onClickWithDelay
                    }
                    mBinding.clNameContainerAsk.invisibleView()
                    // Here the upload starts before the fade. sex is known to be non-null, so the
                    // request carries both sex and nickname.
                    requestUserInfo(needLoad = false)
                    fadeOutView(mBinding.llResponseContainer) {
                        showStep(STEP_THREE)
                    }
                }
                STEP_THREE -> {
                    ReportUtils.report("11009")
                    val input = mBinding.ageInput.editableText.toString().trim()

                    // An entry that is not a number above zero (empty, "0", "00") is rejected
                    // before parsing.
                    if ((input.toIntOrNull() ?: 0) <= 0) {
                        ToastUtils.show("输入的年龄不符合要求~")
                        return@onClickWithDelay
                    }
                    // The check above ensures this parses to a positive number; for example "25"
                    // gives 25, while "-3" was already rejected because it is not above zero.
                    age = input.toInt()
                    KeyboardUtils.hideSoftInput(mBinding.nameInput)
                    // This is the only call with needLoad true. It shows the HUD and, on success,
                    // stores the returned user and ends the guide.
                    requestUserInfo(needLoad = true)
                }
            }
        }
    }

    /**
     * AssetManager.openFd only opens assets that are stored uncompressed, so the video files must
     * be packaged that way.
     */
    private fun playVideo(videoPath: String) {
        currentVideoPath = videoPath
        mBinding.player.setAssetFileDescriptor(resources.assets.openFd(videoPath))
        if (video5Path == videoPath) {
            mController.setThumbnailResource(R.drawable.guide_video_5_first)
        }
        mBinding.player.setVideoController(mController)
        mBinding.player.start()
        mBinding.player.addOnStateChangeListener(playerListener)
    }

    private fun bindFocusListeners() {
        mBinding.nameInput.setOnFocusChangeListener { view, hasFocus ->
            reportNameFocus(view, hasFocus)
        }
        mBinding.ageInput.setOnFocusChangeListener { view, hasFocus ->
            reportAgeFocus(view, hasFocus)
        }
    }

    private fun reportNameFocus(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            ReportUtils.report("11002")
        }
    }

    private fun reportAgeFocus(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            ReportUtils.report("11008")
        }
    }

    /**
     * Releases the current playback first, then loads video_4 with looping on, so the questions
     * stay over a repeating video. Its playing state triggers showStep.
     */
    fun playFourthVideo() {
        mBinding.player.release()
        currentVideoPath = video4Path
        mBinding.player.setAssetFileDescriptor(resources.assets.openFd(video4Path))
        mController.setThumbnailResource(R.drawable.guide_video_4_first)
        mBinding.player.setVideoController(mController)
        mBinding.player.setLooping(true)
        mBinding.player.start()
        mBinding.player.addOnStateChangeListener(playerListener)
    }

    @SuppressLint("SetTextI18n")
    private fun showStep(step: Int = currentStep) {
        when (step) {
            STEP_ONE -> {
                currentStep = STEP_ONE
                mBinding.llNameContainer.showView()
                mBinding.llSexContainer.hideView()
                mBinding.llAgeContainer.hideView()
                mBinding.ivBack.invisibleView()
                mBinding.tvAsk.setTextWithWriter2(getLifeCycleOwner(), getString(R.string.guide_one))
                animateAskIn(mBinding.clNameContainerAsk, mBinding.llResponseContainer)
            }
            STEP_TWO -> {
                currentStep = STEP_TWO
                // The typewriter writes plain text first; its completion callback rewrites the
                // same sentence with the nickname in bold.
                mBinding.tvAsk.setTextWithWriter(
                    getLifeCycleOwner(),
                    nickname + "，你好呀 ，你的名字真好听，我更想了解你一点儿"
                ) {
                    SpanUtils.with(mBinding.tvAsk).append(nickname).setBold()
                        .append("，你好呀 ，你的名字真好听，我更想了解你一点儿").create()
                }
                mBinding.llNameContainer.hideView()
                mBinding.llSexContainer.showView()
                mBinding.llAgeContainer.hideView()
                mBinding.ivBack.showView()
                animateAskIn(mBinding.clNameContainerAsk, mBinding.llResponseContainer)
            }
            STEP_THREE -> {
                currentStep = STEP_THREE
                mBinding.tvAsk.setTextWithWriter2(getLifeCycleOwner(), "最后，可以告诉我你的年龄吗？")
                mBinding.llNameContainer.hideView()
                mBinding.llSexContainer.hideView()
                mBinding.llAgeContainer.showView()
                mBinding.ivBack.showView()
                animateAskIn(mBinding.clNameContainerAsk, mBinding.llResponseContainer)
            }
        }
    }

    /**
     * Makes the ask panel, response panel and cover visible at alpha 0, then fades the ask panel
     * in over animDuration. Only at STEP_ONE does the cover fade from 0.7 to 0 at the same time.
     * The response panel stays transparent until NameAskAnimListener calls fadeInResponse.
     */
    private fun animateAskIn(ask: View, response: View) {
        mBinding.ivCover.alpha = 0f
        mBinding.clNameContainerAsk.alpha = 0f
        mBinding.clNameContainerAsk.showView()
        mBinding.llResponseContainer.alpha = 0f
        mBinding.llResponseContainer.showView()

        val askAnim = ObjectAnimator.ofFloat(mBinding.clNameContainerAsk, "alpha", 0.0f, 0.5f, 1f)
        askAnim.duration = animDuration
        val mediaCoverAnim = ObjectAnimator.ofFloat(mBinding.ivCover, "alpha", 0.7f, 0.0f)
        mediaCoverAnim.duration = animDuration

        val animatorSet = AnimatorSet()
        if (currentStep == STEP_ONE) {
            animatorSet.play(askAnim).with(mediaCoverAnim)
        } else {
            animatorSet.play(askAnim)
        }
        animatorSet.start()
        animatorSet.addListener(NameAskAnimListener(mBinding, this))
    }

    /**
     * Animates alpha only, so the view keeps its place in the layout at alpha 0. onAnimEnd is
     * called from AnimatorEndCallbackListener when the animation ends.
     */
    private fun fadeOutView(
        view: View,
        duration: Long = animDuration,
        onAnimEnd: () -> Unit
    ) {
        val anim = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f)

        anim.duration = duration
        anim.addListener(AnimatorEndCallbackListener(onAnimEnd))
        anim.start()
    }

    /**
     * Fades the response panel from 0 to 1 and the cover from 0 back to 0.7 together, both over
     * animDuration.
     */
    private fun fadeInResponse() {

        val askAnim =
            ObjectAnimator.ofFloat(mBinding.llResponseContainer, "alpha", 0.0f, 0.5f, 1f)
        askAnim.duration = animDuration
        val mediaCoverAnim = ObjectAnimator.ofFloat(mBinding.ivCover, "alpha", 0.0f, 0.7f)
        mediaCoverAnim.duration = animDuration

        val animatorSet = AnimatorSet()
        animatorSet.play(askAnim).with(mediaCoverAnim)
        animatorSet.start()
    }

    /**
     * Sends uniqueCode and nickname, and sex and age only when they are set, as multipart parts.
     * If no user is stored, it opens the login screen and returns. needLoad decides whether the
     * HUD is shown and whether the reply is acted on.
     */
    private fun requestUserInfo(needLoad: Boolean = false) {
        if (null == UserHelper.getUser()) {
            LoginActivity.launch(context)
            return
        }
        val userSave = UserHelper.getUser()
        if (userSave == null) {
            //异常
            return
        }
        if (needLoad) {
            showHud(true)
        }
        lifecycleScope.launchWhenCreated {
            val response = try {
                withContext(Dispatchers.IO) {
                // A thrown error becomes an error response through ApiException.from, so a network
                // failure reaches the toast branch below instead of escaping the coroutine.
                val userResult = try {
                    ApiGateways.getApiGateway()
                        .changeUserDetail(
                            MultipartBody.Part.createFormData("uniqueCode", userSave.uniqueCode ?: ""),
                            sex?.let {
                                MultipartBody.Part.createFormData("sex", it.toString())
                            },
                            age?.let {
                                MultipartBody.Part.createFormData("age", it.toString())
                            },
                            MultipartBody.Part.createFormData("nickName", nickname),
                            null
                        )
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiException.from(e).toResponse<User>()
                }

                // Any return code other than these three cancels the scope. withContext then ends
                // with cancellation, so the success and toast handling below do not run; the
                // finally still hides the HUD.
                if (userResult.returnCode != "SUCCESS" && userResult.returnCode != "ERROR" && userResult.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                // LOGIN_ERROR also cancels. It shows LogInErrorPop on the top activity unless the
                // shared AppState flag says a popup is already up.
                if (userResult.returnCode == "LOGIN_ERROR") {
                    cancel()
                    // show the login error popup only once
                    if (!AppState.instance.isLoginErrorShowing) {
                        AppState.instance.isLoginErrorShowing = true
                        ThreadUtils.runOnUiThread(Runnable {
                            PopupUtils.showPopup(LogInErrorPop(ActivityUtils.getTopActivity()), false)
                        })
                    }
                }
                userResult
            }
            } finally {
                // Because this is in finally, the HUD is hidden after a normal return and after
                // cancellation alike.
                if (needLoad) {
                    showHud(false)
                }
            }
            // When needLoad is false the response is dropped, so uploads from steps one and two
            // give no feedback.
            if (needLoad) {
                if (response.isSuccess()) {
                    response.data?.let {
                        UserHelper.putUser(it)
                    }
                    // On success the cover is cleared and the response panel fades out over 500
                    // ms, then a closing line is typed. 2000 ms after the typing ends,
                    // AddRecordActivity opens, and this activity finishes 200 ms after that.
                    mBinding.ivCover.alpha = 0f
                    fadeOutView(mBinding.llResponseContainer, 500) {
                        mBinding.clNameContainerAsk.alpha = 1f
                        mBinding.tvAsk.setTextWithWriter(
                            this@GuideUserInfoByVideoActivity,
                            "很高兴认识你！接下来的日子，你都会和我一起在生活在EGO星球哦~"
                        ) {
                            mBinding.tvAsk.postDelayed({
                                mBinding.tvJump.postDelayed({
                                    finish()
                                }, 200)
                                AddRecordActivity.startForMode(context, AddRecordActivity.MODE_GUIDE)
                            }, 2000)
                        }
                    }
                } else {
                    // Any response that is not a success, including a caught failure, shows its
                    // message; the user stays on step three and can submit again.
                    ToastUtils.show(response.msg.toString())
                }

            }
        }
    }

    /**
     * Inner class, so it can read currentVideoPath and call the activity's playback and step
     * methods.
     */
    inner class PlayerStateListener() : BaseVideoView.SimpleOnStateChangeListener() {
        override fun onPlayStateChanged(playState: Int) {
            super.onPlayStateChanged(playState)
            // 5: playback completed, 3: playing
            when (playState) {
                BaseVideoView.STATE_PLAYBACK_COMPLETED -> {
                    if (currentVideoPath == video1Path) {
                        playFourthVideo()
                    } else if (currentVideoPath == video5Path) {
                        // Launching the main screen does not finish this activity here.
                        MainBaseActivity.launch(context)
                    }
                }
                BaseVideoView.STATE_PLAYING -> {
                    if (currentVideoPath == video4Path) {
                        // Runs every time video_4 reports playing, so the current question is
                        // redrawn each time.
                        showStep()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // The player handles back first; the activity closes only when the player does not consume
        // it.
        if (mBinding.player.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player and unbinds from the music service that onCreateVB bound.
        mBinding.player.release()
        musicViewModel.unbindFromService(this)
    }

    override fun onPause() {
        super.onPause()
        // 1: still preparing
        if (mBinding.player.currentPlayState == BaseVideoView.STATE_PREPARING) {
            // A player that is still preparing is released rather than paused.
            mBinding.player.release()
        } else {
            mBinding.player.pause()
        }
    }

    /**
     * A nested class holding the binding and the activity. After the ask fade ends, it waits 1200
     * ms before calling fadeInResponse.
     */
    private class NameAskAnimListener(
        val binding: ActivityImeGuideOneBinding,
        val activity: GuideUserInfoByVideoActivity
    ) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            binding.clNameContainerAsk.postDelayed({
                activity.fadeInResponse()
            }, 1200)
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationStart(animation: Animator) {

        }

    }

    companion object {
        private const val EXTRA_PARAM_DATA = "param.data"

        /**
         * Plain vals rather than constants. The back button and showStep rely on them being 1, 2
         * and 3 in order.
         */
        val STEP_ONE = 1
        val STEP_TWO = 2
        val STEP_THREE = 3

        /**
         * introFlag true plays the video_5 intro and leaves out the questions.
         */
        fun launch(context: Context, introFlag: Boolean = false) {
            val intent = Intent(context, GuideUserInfoByVideoActivity::class.java)
            intent.putExtra(EXTRA_PARAM_DATA, introFlag)
            context.startActivity(intent)
        }
    }
}

/**
 * Adapter that runs the given callback on onAnimationEnd and ignores the other animation events.
 */
private class AnimatorEndCallbackListener(private val callback: () -> Unit) :
    Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        callback()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }

}
