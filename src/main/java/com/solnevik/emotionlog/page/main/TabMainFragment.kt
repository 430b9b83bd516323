/*
 * Drives the main tab, with a paged sky of star pages above an earth image, a flower, an AI reply
 * bubble and a user header, all fed by the MainViewModel that is requested with the activity as
 * owner. onCreateVB binds the music service, starts the view model's loads and sets up layout,
 * pager, PAG bubble and clicks. initData observes the view model: each star update picks the
 * flower state, shows or hides the reply bubble and grows the sky pages to match the record count.
 * A star success event flies a view onto a random point of the last page, where a flash then adds
 * the star. Bus events from other screens trigger delayed reloads, header refreshes and fading of
 * the earth decorations.
 */
package com.solnevik.emotionlog.page.main

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.solnevik.baselib.animation.AnimationHelper
import com.solnevik.baselib.base.BaseVBFragment
import com.solnevik.baselib.ext.bindEventBus
import com.solnevik.baselib.ext.invisibleView
import com.solnevik.baselib.ext.loadResourceDirect
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.showView
import com.solnevik.baselib.utils.PopupUtils
import com.solnevik.emotionlog.bean.MainAiAndStar
import com.solnevik.emotionlog.bean.MoodRecordData
import com.solnevik.emotionlog.bean.StarInfo
import com.solnevik.emotionlog.databinding.FragmentTabMainBinding
import com.solnevik.emotionlog.page.add.AddRecordActivity
import com.solnevik.emotionlog.page.add.AddRecordConfig
import com.solnevik.emotionlog.page.main.chat.AiChatActivity
import com.solnevik.emotionlog.page.mine.PersonalActivity
import com.solnevik.emotionlog.page.pop.AiReplyPopup
import com.solnevik.emotionlog.store.MoodResources
import com.solnevik.emotionlog.store.bgmusic.BackgroundMusicViewModel
import com.solnevik.emotionlog.view.sky.StarSkyView
import com.solnevik.foundation.report.ReportUtils
import com.solnevik.foundation.store.UserHelper
import com.solnevik.foundation.utils.ViewModelProviderUtils
import app.prefs.AppSettings
import org.libpag.PAGFile
import org.libpag.PAGView

/**
 * skyFragments and skyAdapter hold the same list object, so adding a page through the adapter also
 * adds it to skyFragments. New stars always go to the last entry of that list, in updateStarCount,
 * flyStarToEarth and animateStarLanding.
 */
class TabMainFragment : BaseVBFragment<FragmentTabMainBinding>() {

    // 动画状态管理
    var animationRunning = false
    private var resumed = false
    /**
     * Vertical shift taken from AddRecordConfig.adjustedOffset in the earth layout listener. The
     * earth decorations, the pager's bottom margin and the start of the flying star's Y
     * translation all use it. It stays 0 until the first layout pass.
     */
    var earthOffset = 0f
    /**
     * A random text that arrives within 14000 ms of this time is dropped. It starts at 0, so the
     * first text is always accepted.
     */
    var lastPopupTime = 0L // 上次显示弹窗的时间戳

    // ViewModel
    val mainViewModel by lazy {
        ViewModelProviderUtils.getViewModel(requireActivity(), MainViewModel::class.java)
    }

    // 背景音乐ViewModel
    val musicViewModel: BackgroundMusicViewModel by lazy {
        // Owned by this fragment, so the instance lives only as long as the fragment does;
        // onDestroy unbinds its service.
        ViewModelProvider(this)[BackgroundMusicViewModel::class.java]
    }

    // 常量定义
    val animationDuration = 400L

    // ViewPager2 相关
    var skyFragments:MutableList<SkyFragment> = mutableListOf()
    /**
     * Registered in initViewPager and unregistered in onDestroy; only the selected page triggers a
     * report.
     */
    val pageChangeCallback by lazy {  MyPageChangeCallback() }
    val skyAdapter by lazy {
        // The list is passed by reference, so addSkyFragment and skyFragments see the same pages.
        // initViewPager adds the first page before this adapter is first read.
        SkyFragmentAdapter(this.childFragmentManager, this.lifecycle, this.skyFragments)
    }


    /**
     * Keeps 200 stars per page and only ever adds stars, never removes them. Example: 630 records
     * give 210 stars, remainder 10 and 2 pages needed. With one page present, that page is filled
     * to 200 and a second page is added with 10 + 20.
     */
    private fun updateStarCount(star: MainAiAndStar) {
        // A null total leaves the sky as it is.
        val starCount = star.totalRecordNum ?: return
        // Three records make one star, and integer division drops the rest, so 8 records give 2
        // stars.
        val count = starCount / 3
        // Stars on the last, partly filled page; count 430 gives 30.
        val remainderCount = count % 200
                if (count <= 200) {
                    // Only a shortfall against the remainder is filled with spawnStars. A page
                    // that already holds more is left unchanged.
                    val currentSizeWithOutDefault = skyFragments.last().checkSpareStarCount()
                    LogUtils.dTag(StarSkyView.TAG, "starCount = $count, remainderCount = $remainderCount,currentSizeWithOutDefault = $currentSizeWithOutDefault ")
                    if (currentSizeWithOutDefault != remainderCount) {
                        if (remainderCount > currentSizeWithOutDefault) {
                            skyFragments.last().spawnStars( remainderCount - currentSizeWithOutDefault)
                        }
                    }

                } else {
                    val fragmentSize = skyFragments.size
                    // Example: count 430 needs 3 pages, two full and one holding 30.
                    val pagesNeeded = count / 200 + 1
                    if (fragmentSize < pagesNeeded) {
                        // The loop starts at the current last page, so its first step tops that
                        // page up. With one page and count 430: index 0 fills page 0 to 200, index
                        // 1 adds a page of 200, and index 2 adds the final page with 30 + 20.
                        for (index in fragmentSize - 1 until pagesNeeded) {
                            // The first step tops the existing last page up to the full 200 before
                            // the missing pages are appended.
                            if (index == fragmentSize - 1) {
                                val size = skyFragments.last().checkSpareStarCount()
                                if (size < 200) {
                                    skyFragments.last().spawnStars( 200- size)
                                }
                            } else if (index == pagesNeeded - 1) {
                                // The final page gets the remainder plus 20, the same number
                                // passed to the first page in initViewPager.
                                skyAdapter.addSkyFragment( remainderCount + 20)
                            } else {
                                skyAdapter.addSkyFragment( 200)
                            }
                        }
                    } else if (fragmentSize == pagesNeeded) {
                        // The page count already fits, so only the last page's remainder is topped
                        // up, as in the single-page case. When there are more pages than needed,
                        // nothing is removed.
                        val currentSizeWithOutDefault = skyFragments.last().checkSpareStarCount()
                        LogUtils.dTag(StarSkyView.TAG, "starCount = $count, remainderCount = $remainderCount,currentSizeWithOutDefault = $currentSizeWithOutDefault ")
                        if (currentSizeWithOutDefault != remainderCount) {
                            if (remainderCount > currentSizeWithOutDefault) {
                                skyFragments.last().spawnStars( remainderCount - currentSizeWithOutDefault)
                            }
                        }
                    }
                }

                // Jumps without animation to the newest page so the latest stars are in view; with
                // one page there is nowhere to move.
                if (skyFragments.size > 1) {
                    mBinding.vp2.setCurrentItem(skyFragments.size -1, false) // 不平滑滚动
                }

    }

    /**
     * 设置点击监听器
     */
    private fun bindClickListeners() {
        mBinding.run {
            refreshUserInfo()
            // 花朵点击
            ivFlower.onClickWithDelay{
                // Flag value 3 is the only state in which a tap on the flower, or on its PAG view
                // below, makes the view model fly the current star. In any other state the static
                // flower only shakes.
                if (mainViewModel.starLiveData.value?.starFlag == 3) {
                    ReportUtils.report("20005")
                    mainViewModel.flyStar(mainViewModel.starLiveData.value!!)
                } else {
                    AnimationHelper.shake(ivFlower)
                }

            }
            ivFlowerChangePag.onClickWithDelay {
                if (mainViewModel.starLiveData.value?.starFlag == 3) {
                    ReportUtils.report("20005")
                    mainViewModel.flyStar(mainViewModel.starLiveData.value!!)
                }
            }
            // AI回复弹窗
            pagAiReply.onClickWithDelay{
                ReportUtils.report("20003")
                // 检查AI回复是否是无数据的情况
                if (mainViewModel.starId == null) {
                    setAiReplyVisible(false)
                } else {
                    val haveClickMainAiReplyId = AppSettings.getHaveClickMainAiReplyId()
                    // The popup opens only while the stored clicked id differs from the current
                    // star id. Once they match, the tap just hides the bubble.
                    if (mainViewModel.starId == null || haveClickMainAiReplyId != mainViewModel.starId) {
                        setAiReplyVisible(true)
                        PopupUtils.showPopup(
                            AiReplyPopup(
                                context,
                                lifeCycleOwner,
                                mainViewModel.aiReply
                            ) {
                                // The popup callback saves the current star id as clicked, which
                                // keeps the bubble hidden on later star updates in initData, and
                                // then posts tab 0 to selectTabEvent.
                                ReportUtils.report("20004")
                                mainViewModel.starId?.let {
                                    AppSettings.setHaveClickMainAiReplyId(it)
                                    setAiReplyVisible(false)
                                }
                                mainViewModel.selectTabEvent.postValue(0)
                            },
                            false
                        )
                    } else {
                        setAiReplyVisible(false)
                    }
                }

            }
            // AI聊天点击
            aiChatView.onClickWithDelay{
                ReportUtils.report("20009")
                AiChatActivity.start(requireContext())
            }
            // 用户信息点击
            spUserContainer.onClickWithDelay{
                ReportUtils.report("20000")
                PersonalActivity.start(requireContext())
            }
        }
    }


    /**
     * 星星落点处的缩放闪光动画，结束后把星星加入星空
     */
    private fun animateStarLanding(
        targetX: Float,
        targetY: Float,
        starInfo: StarInfo
    ) {
        // Centres the flash on the target by subtracting half of its measured size from the
        // margins. The cast requires the flash image's parent to use LinearLayout params, and
        // throws otherwise.
        mBinding.run {
            // 设置初始位置
            val layoutParams = ivShanshan.layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(
                targetX.toInt() - ivShanshan.width / 2,
                targetY.toInt() - ivShanshan.height / 2,
                0,
                0
            )
            ivShanshan.layoutParams = layoutParams

            // 创建动画
            val scaleX = ObjectAnimator.ofFloat(ivShanshan, "scaleX", 0f, 0.5f, 1f, 0.7f, 1f)
            val scaleY = ObjectAnimator.ofFloat(ivShanshan, "scaleY", 0f, 0.5f, 1f, 0.7f, 1f)
            scaleX.duration = 1500
            scaleY.duration = 1500

            // 组合动画
            val animatorSet = AnimatorSet().apply {
                playTogether(scaleX, scaleY)
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        ivShanshan.alpha = 1f
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // The star joins the last page only when the flash ends. AnimatorSet also
                        // calls onAnimationEnd after a cancel, so a cancelled flash still adds the
                        // star.
                        skyFragments.last().addStar(starInfo)


                        // 动画结束后清理
                        ivShanshan.alpha = 0f
                        ivShanshan.scaleX = 1f
                        ivShanshan.scaleY = 1f
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }

            animatorSet.start()
        }
    }

    /**
     * 花朵淡出后打开添加记录页
     */
    fun playEarthFadeOut() {
        // Only the flower fades, over animationDuration. AddRecordActivity starts from the end
        // callback, so the screen opens after the fade has finished. onAniFinish(true) is what
        // sets the flower's alpha back to 1.
        mBinding.run {
            // 创建动画集
            val animatorSet = AnimatorSet()
            // 组合动画
            animatorSet.apply {
                play(ivFlower.createFadeAnimator())

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        LogUtils.dTag("动画相关","ivEarth.height=${ivEarth.height} ivEarth.y=${ivEarth.y}" )
                        AddRecordActivity.startForMode(requireContext())
                    }

                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }

            // 启动动画
            animatorSet.start()
        }

    }


    /**
     * 刷新用户信息
     */
    private fun refreshUserInfo() {
        mBinding.run {
            // With no user, the header and name keep their current content.
            UserHelper.getUser()?.let {
                ivHeader.loadResourceDirect(it.sexSource)
                tvName.text = it.nickName
            }
        }
    }



    /**
     * 初始化PAG动画
     */
    private fun initPagAnimation() {

        // The pager is built first, so the sky pages exist before the bubble starts playing.
        initViewPager()
        val aiReplyPag = PAGFile.Load(requireContext().assets, "pag/ai_enter_pag.pag")
        mBinding.pagAiReply.run {
            composition=aiReplyPag
            // In libpag a repeat count of 0 makes the bubble loop without end.
            setRepeatCount(0)
            play()
        }

    }

    private fun initViewPager() {
        // The first page, created with 20.
        skyFragments.add(SkyFragment(20))
        mBinding.vp2.apply {
            // 预加载页面数
            offscreenPageLimit = 3

            // The pager neither saves nor restores page state; its pages come only from
            // skyFragments.
            setSaveEnabled(false) // 禁用状态保存
            adapter = skyAdapter

            // 关闭越界滚动效果
            getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
            registerOnPageChangeCallback(pageChangeCallback)
        }
    }

    /**
     * 流星飞向地球的动画效果
     */
    private fun flyStarToEarth(starView: View) {
        // Moves to the last page without scrolling, because the target point and the landed star
        // both belong to that page.
        if (mBinding.vp2.currentItem!=skyFragments.size-1) {
            mBinding.vp2.setCurrentItem(skyFragments.size - 1,false)
        }
        // The same star object supplies the target point and is added to the page when the landing
        // flash ends.
        val addSingleStar = skyFragments.last().createRandomStar()
        LogUtils.dTag("startStarAnimation","addSingleStar = ${GsonUtils.toJson(addSingleStar)}")
        val targetX = addSingleStar.x
        val targetY =  addSingleStar.y
        LogUtils.dTag("startStarAnimation","目标点：targetX = $targetX, targetY = $targetY")
        val location: IntArray = IntArray(2)
        // 获取流星当前在窗口中的位置
        starView.getLocationInWindow(location)
        val fromViewX: Int = location.first()
        val fromViewY: Int = location[1]
        LogUtils.dTag("startStarAnimation","当前位置：fromViewX = $fromViewX, fromViewY = $fromViewY")
        // 计算目标与流星的距离
        val transitionX = (targetX - fromViewX).toFloat()
        val transitionY = (fromViewY - targetY).toFloat()

        // 目标的间距
        LogUtils.dTag("startStarAnimation","需要移动的距离：transitionX = $transitionX, transitionY = $transitionY")

        // 移动动画
        val moveY = ObjectAnimator.ofFloat(starView, "translationY",
            earthOffset,-transitionY).apply {
            // Y starts at earthOffset rather than 0, matching the shift given to the earth
            // decorations. Both axes decelerate over 2000 ms.
            interpolator = DecelerateInterpolator()
            duration = 2000
        }
        val moveX = ObjectAnimator.ofFloat(starView, "translationX",
            0f,transitionX).apply {
            interpolator = DecelerateInterpolator()
            duration = 2000
        }


        // 缩小到原来的一半(缩放X)
        val scaleX = ObjectAnimator.ofFloat(starView, "scaleX", 1f, 0.5f).apply {
            duration = 2000
        }

        // 缩小到原来的一半(缩放Y)
        val scaleY = ObjectAnimator.ofFloat(starView, "scaleY", 1f, 0.5f).apply {
            duration = 2000
        }


        // 逐渐透明到完全不可见
        val alpha = ObjectAnimator.ofFloat(starView, View.ALPHA, 1f, 0f).apply {
            duration = 2000
        }

        // 绕中心旋转两圈
        starView.pivotX = (starView.width / 2f)
        starView.pivotY = (starView.height / 2f)

        val rotate = ObjectAnimator.ofFloat(starView,
            View.ROTATION,
            0f, 720f).apply {
            duration = 2000
        }
        // 创建动画集
        val animatorSet = AnimatorSet()
        // 组合动画
        animatorSet.apply {
            // All six animations run together for 2000 ms, so the star arrives at the target
            // already faded out.
            playTogether(
                moveX,
                moveY,
                scaleX,
                scaleY,
                rotate,
                alpha
            )
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // The flash starts at the same target point. ivStarFly is then hidden and
                    // reset to full alpha, scale 1 and zero translation for the next flight; this
                    // reset targets ivStarFly whatever view was passed in.
                    animateStarLanding(targetX, targetY,addSingleStar)

                    mBinding.ivStarFly.invisibleView()
                    mBinding.ivStarFly.alpha = 1f
                    mBinding.ivStarFly.scaleX =1f
                    mBinding.ivStarFly.scaleY = 1f
                    mBinding.ivStarFly.translationX = 0f
                    mBinding.ivStarFly.translationY = 0f
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }


        // 启动动画
        animatorSet.start()
    }

    /**
     * The global layout listener is never removed, so every layout pass reapplies these values.
     * AddRecordConfig.offset and earthHeight are written before baseOffset, scaleMid, scaleMax and
     * adjustedOffset are read back.
     */
    private fun setupEarthLayout() {
        mBinding.run {
            // 为ivEarth添加全局布局监听器
            ivEarth.viewTreeObserver.addOnGlobalLayoutListener {


                // 计算偏移量
                AddRecordConfig.offset = ivEarth.height * 0.69f
                AddRecordConfig.earthHeight=ivEarth.height
                ivEarth.translationY = AddRecordConfig.baseOffset
                ivEarth.scaleX = AddRecordConfig.scaleMid
                ivEarth.scaleY = AddRecordConfig.scaleMax
                earthOffset = AddRecordConfig.adjustedOffset

                // 设置AI回复PAG的位置
                pagAiReply.translationY = earthOffset

                // 设置星球光晕的位置
                ivEarthLight.translationY = earthOffset

                // 设置底部容器的位置
                rlContainer.translationY = earthOffset

                clNameContainerAsk.translationY = earthOffset

                ivFlower.translationY = earthOffset

                ivFlowerChangePag.translationY = earthOffset

                val layoutParams = mBinding.vp2.layoutParams as ConstraintLayout.LayoutParams
                // This keeps the sky pages above the shifted earth. Set only on a change: setting
                // the params asks for a layout, which calls this listener again.
                if (layoutParams.bottomMargin != earthOffset.toInt()) {
                    layoutParams.bottomMargin = earthOffset.toInt()
                    vp2.layoutParams = layoutParams
                }

            }
        }

    }

    /**
     * 设置AI回复气泡的可见性
     */
    private fun setAiReplyVisible(isVisible: Boolean) {
        // Showing always restarts playback. Hiding stops the animation only while it is playing.
        if(isVisible){
            mBinding.pagAiReply.run {
                showView()
                play()

            }
        }else{
            mBinding.pagAiReply.run {
                invisibleView()
                if (isPlaying){
                    stop()
                }
            }
        }

    }


    private fun View.createFadeAnimator():Animator{
        // Alpha runs 1 → 0.5 → 0 over animationDuration.
        return ObjectAnimator.ofFloat(this, "alpha", 1f, 0.5f, 0f).apply {
            duration = animationDuration
        }
    }


    /**
     * 切换花的样式
     */
    private var currentFlowerIndex = -1
    val flowerListener by  lazy {FlowerAnimListener()}
    private var flowerOnceListener: PAGView.PAGViewListener? = null
    /**
     * index selects both mainViewModel.pagPaths and iconResIds, so it must be valid for both
     * lists. switchFlower clamps it only against iconResIds. The index is also stored in
     * AddRecordConfig.flowerIndex.
     */
    private fun playFlowerAnimation(index: Int) {
        AddRecordConfig.flowerIndex = index  //全局记录状态
        val pagFile = PAGFile.Load(requireContext().assets, mainViewModel.pagPaths[index])
        mBinding.run {
            ivFlowerChangePag.composition = pagFile
            // A repeat count of 1 plays the composition once. For state 3, flowerListener restarts
            // it after each play.
            ivFlowerChangePag.setRepeatCount(1)
            // State 3 loops through flowerListener. Every other state plays once and then swaps
            // back to its static icon. The one-shot listener of an earlier state goes first.
            flowerOnceListener?.let { ivFlowerChangePag.removeListener(it) }
            if (index == 3) {
                ivFlowerChangePag.addListener(flowerListener)
                ivFlowerChangePag.play()

            } else {
                // 移除循环播放监听，改用播放一次后切换图标的监听
                ivFlowerChangePag.removeListener(flowerListener)
                flowerOnceListener = object : PAGView.PAGViewListener {
                    // When the single play ends, the PAG view hides and the static flower shows
                    // the icon for this index.
                    override fun onAnimationEnd(pagView: PAGView?) {
                        ivFlowerChangePag.invisibleView()
                        ivFlower.showView()
                        ivFlower.setImageResource(mainViewModel.iconResIds[index])
                    }

                    override fun onAnimationStart(pagView: PAGView?) {
                        ivFlower.invisibleView()
                        ivFlowerChangePag.showView()
                    }

                    override fun onAnimationCancel(pagView: PAGView?) {
                    }

                    override fun onAnimationRepeat(pagView: PAGView?) {}
                }
                ivFlowerChangePag.addListener(flowerOnceListener)
                ivFlowerChangePag.play()
            }
        }
    }

    /**
     * currentFlowerIndex starts at -1, so the first call always plays. A repeat of the current
     * index is skipped, so re-posted star data does not restart the animation. An index past the
     * icon list becomes 1: with 4 icons, index 5 plays state 1.
     */
    private fun switchFlower(index: Int) {
        var temp=index
        if (temp == currentFlowerIndex) {
            LogUtils.dTag(TAG, "index = " + temp + " 想同")
            return
        }
        // 超出图标数量时使用索引1
        if (temp > mainViewModel.iconResIds.size - 1) {
            temp = 1
        }
        currentFlowerIndex = temp
        playFlowerAnimation(temp)
    }

    override fun onCreateVB(binding: FragmentTabMainBinding) {
        // Music starts only after the service reports connected and the stored setting says music
        // was playing.
        musicViewModel.connected.observe(this) { isConnected ->
            if (isConnected == true && AppSettings.getBackgroundMusicViewPlaying()) {
                musicViewModel.playMusic()
            }
        }
        // Binding runs only when connected is exactly false; a null value skips it.
        if (musicViewModel.connected.value==false) {
            musicViewModel.bindToService(requireContext())

        }

        // Results arrive through the LiveData and events that initData observes.
        mainViewModel.loadUserInfo()
        mainViewModel.loadIndexHtml()
        mainViewModel.preRequestMoodOccur()
        binding.run {
            lifeCycleOwner.bindEventBus()
            setupEarthLayout()
            initPagAnimation()
            bindClickListeners()
        }

    }

    override fun initData(context: Context?) {
        super.initData(context)
        mainViewModel.pickRandomText()
        mBinding.run {
            // Each star update sets the flower state from starFlag, sets the bubble's visibility,
            // saves the selected expression to AddRecordConfig, sets the bottle icon and grows the
            // sky pages.
            mainViewModel.starLiveData.observe(lifeCycleOwner){ star->
                switchFlower(star.starFlag)
                //弹窗提示没有
                val haveClickMainAiReplyId=AppSettings.getHaveClickMainAiReplyId()
                // The bubble shows only if the reply text is not empty and the current star either
                // has no id or has not been marked clicked.
                if (mainViewModel.starId==null||haveClickMainAiReplyId!=mainViewModel.starId){
                  if(mainViewModel.aiReply.isNotEmpty()){ setAiReplyVisible(true) }else setAiReplyVisible(false)

                }else{
                    setAiReplyVisible(false)
                }
                //记录选中的心情表情
                AddRecordConfig.selectedIndex=star.expressionId
                //请求心情
                ivBottle.setImageResource(MoodResources.getBottleIconRes(star.expressionId))
                //请求页面-星星数量
                updateStarCount(star)
            }
            // 星星飞行动画
            mainViewModel.starSuccessEvent.observe(lifeCycleOwner){
                val ivStarFly = mBinding.ivStarFly
                ivStarFly.showView()
                flyStarToEarth(ivStarFly)
                // The flower returns to state 0 right after the flight starts, so a second tap
                // cannot fly another star until starFlag is 3 again.
                switchFlower(0)

            }

            mainViewModel.userEvent.observe(lifeCycleOwner){ user->
                ivHeader.loadResourceDirect(user.sexSource)
                tvName.text = user.nickName

            }
            mainViewModel.randomTextEvent.observe(lifeCycleOwner){ text ->
                val currentTimeMillis = System.currentTimeMillis()
                // Texts within 14000 ms of the last accepted one are dropped before lastPopupTime
                // is updated. An accepted text hides after 10000 ms, which leaves at least 4 s
                // without a bubble. Example: accepted at 0 s, a text at 13 s is dropped and one at
                // 15 s is shown.
                if (currentTimeMillis - lastPopupTime < 14000L) {
                    return@observe
                }
                lastPopupTime = currentTimeMillis
                // 更新上次显示时间
                if (text.isNullOrEmpty()){
                    // An empty or null text also counts as accepted: it restarts the 14 s window
                    // and hides the bubble.
                    mBinding.clNameContainerAsk.invisibleView()
                }else{
                    mBinding.clNameContainerAsk.showView()
                    mBinding.tvAniTalk.text=text
                    mBinding.tvAniTalk.postDelayed({
                        mBinding.clNameContainerAsk.invisibleView()
                    }, 10000)
                }
            }
            mainViewModel.hedgeFilePathEvent.observe(lifeCycleOwner){ hedgePath->
                val raiseHandPag =  if (hedgePath.isNullOrEmpty()) {
                    AddRecordConfig.hedgehogPagPath = "pag/raisehand1.pag"
                    PAGFile.Load(requireContext().assets, "pag/raisehand1.pag")
                } else {
                    AddRecordConfig.hedgehogPagPath = hedgePath
                    PAGFile.Load(hedgePath)
                }
                mBinding.pagView.run {
                    composition = raiseHandPag
                    // Plays the chosen animation with a repeat count of 5.
                    setRepeatCount(5)
                    play()
                }
            }
        }

    }

    /**
     * 接收消息-添加记录完成
     */
    @BusUtils.Bus(tag = "add_record_finish", threadMode = BusUtils.ThreadMode.MAIN)
    fun onAddRecordFinish(moodRecord: MoodRecordData) {
        //更新星星数量
        mBinding.vp2.postDelayed({
            // The star record update runs after 1200 ms and the index reload after 2000 ms, so the
            // local update lands first. Both are posted on vp2 and run on the main thread.
            mainViewModel.updateStarRecord(moodRecord)
        }, 1200)

        // 添加记录成功后，重新请求首页数据
        mBinding.vp2.postDelayed({
            mainViewModel.loadIndexHtml()
        }, 2000)
    }


    /**
     * 主页过渡动画：显示或隐藏页面元素
     */
    @BusUtils.Bus(tag = "MAIN_TRANSITION_SHOW_OR_NOT", threadMode = BusUtils.ThreadMode.MAIN)
    fun onAniFinish(isShow: Boolean) {
        // Only alpha changes, between 1 and 0, so the views keep their layout and still receive
        // taps while invisible.
        mBinding.run {
            if(isShow){
                ivFlower.alpha =1f
                rlContainer.alpha =1f
                ivEarthLight.alpha=1f

            }else{
                ivFlower.alpha =0f
                rlContainer.alpha =0f
                ivEarthLight.alpha=0f
            }

        }
    }

    /**
     * 接受个人资料修改完成
     */
    @BusUtils.Bus(tag = "change_personal_profile_finish", threadMode = BusUtils.ThreadMode.MAIN)
    fun onChangePersonalProfileFinish() {
        // Reloads the header from UserHelper, not from the view model.
        refreshUserInfo()
    }


    /**
     * 删除心情
     */
    @BusUtils.Bus(tag = "del_mood_record_data", threadMode = BusUtils.ThreadMode.MAIN)
    fun onDelMoodRecord(moodRecord: Int) {
        // The received id is not used; the whole index data is reloaded instead.
        mainViewModel.loadIndexHtml()
    }


    /**
     * Loops the state 3 animation by hand: each time the single play ends, it seeks to 0.35 of the
     * composition and plays again, so the opening part plays only once.
     */
    inner class FlowerAnimListener : PAGView.PAGViewListener {
        override fun onAnimationStart(pagView: PAGView?) {
            mBinding.ivFlower.invisibleView()
            mBinding.ivFlowerChangePag.showView()
        }

        override fun onAnimationEnd(pagView: PAGView?) {
            mBinding.ivFlowerChangePag.setProgress(0.35)
            mBinding.ivFlowerChangePag.stop()
            mBinding.ivFlowerChangePag.play()

        }

        override fun onAnimationCancel(pagView: PAGView?) {}
        override fun onAnimationRepeat(pagView: PAGView?) {}
    }


    override fun onDestroy() {
        super.onDestroy()
        // Undoes the pager callback registered in initViewPager and the service binding made in
        // onCreateVB.
        mBinding.vp2.unregisterOnPageChangeCallback(pageChangeCallback)
        musicViewModel.unbindFromService(requireContext())

    }


    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Called on every resume.
        mainViewModel.startPeriodicRefresh()
    }

    class SkyFragmentAdapter(fragmentManger: FragmentManager,
                             lifecycle: Lifecycle,
                             var fragments:MutableList<SkyFragment>) :
        FragmentStateAdapter(fragmentManger, lifecycle) {

        override fun createFragment(position: Int): Fragment {
            // Returns the stored instance rather than creating a new one, so each page keeps the
            // star count it was built with.
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }

        fun addSkyFragment(currentStarCount:Int) {
            fragments.add(
                SkyFragment(currentStarCount)
            )
            // Reports only the new last position, so the pager adds that one page without
            // rebinding the others.
            notifyItemInserted(fragments.size - 1)
        }
    }

    /**
     * 自定义页面变化监听器
     */
    inner class MyPageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            ReportUtils.report("20002")
        }
    }
}
