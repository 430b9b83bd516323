/*
 * Shows a book reader whose first pager page is a directory and whose later pages show one cached
 * book entry each, entered through a shared-element transition that flips the cover. onCreateVB
 * builds the fragment list from BookContentCache, then sets up the pager, the page transformer and
 * the buttons. Page selection sets currentContent, which the like, dislike and copy buttons act on
 * by sending reaction requests on the IO dispatcher. Event-bus messages jump the pager to a
 * position or mark an entry as read. The listeners added during creation are removed in onDestroy.
 */
package com.solnevik.emotionlog.page.explore.book

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.transition.ChangeBounds
import android.transition.ChangeImageTransform
import android.transition.Transition
import android.transition.TransitionSet
import android.util.Log
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import appstate.AppState
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.baselib.base.BaseVBActivity
import com.solnevik.baselib.ext.invisibleView
import com.solnevik.baselib.ext.bindEventBus
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.showView
import com.solnevik.baselib.net.ApiException
import com.solnevik.baselib.net.ApiResponse
import com.solnevik.baselib.net.LogInErrorPop
import com.solnevik.baselib.utils.PopupUtils
import com.solnevik.baselib.utils.ToastUtils
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.bean.AIAssessmentBody
import com.solnevik.emotionlog.bean.AIChatRecord
import com.solnevik.emotionlog.bean.BookContent
import com.solnevik.emotionlog.databinding.ActivityBookDetailBinding
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.emotionlog.page.explore.book.fragment.BookDirectoryFragment
import com.solnevik.emotionlog.page.explore.book.fragment.PageDetailInBookFragment
import com.solnevik.emotionlog.store.BookContentCache
import com.solnevik.emotionlog.view.transformer.BookFlipPageTransformer2
import com.solnevik.foundation.report.ReportUtils
import com.solnevik.foundation.store.UserHelper
import com.solnevik.foundation.utils.ViewModelProviderUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class BookDetailActivity : BaseVBActivity<ActivityBookDetailBinding>() {

    companion object {

        /**
         * Milliseconds, shared by the shared-element transition set and the cover flip animation,
         * so both run for two seconds.
         */
        const val TRANSITION_DURATION = 2000L
    }

    private val transitionEnterListener by lazy { BookFlipTransitionListener() }
    private val transitionReturnListener by lazy { BackTransitionListener() }
    /**
     * Index 0 holds the directory and index i holds the entry whose pageIndex is i. The adapter
     * reads this list directly, so any change needs notifyDataSetChanged.
     */
    var fragments: MutableList<Fragment> = mutableListOf()
    private val pagerAdapter: FragmentStateAdapter by lazy {
        object : FragmentStateAdapter(this@BookDetailActivity) {
            override fun getItemCount(): Int = fragments.size

            /**
             * Returns the instance already held in the list rather than building a new fragment.
             */
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

        }
    }
    /**
     * Last selected pager position. The copy button uses it, and page selection compares against
     * it to tell forward from backward moves.
     */
    var currentPosition = 0
    private val viewModel: BookViewModel by lazy {
        ViewModelProviderUtils.getViewModel(this, BookViewModel::class.java)
    }
    private val pageChangeCallback by lazy { MyPageChangeCallback() }
    /**
     * Set only when a scroll shows a nonzero pixel offset and cleared after every selection, so a
     * selection with no such offset before it is not reported.
     */
    var userScrolled = false
    var currentContent: BookContent? = null

    val allContents = mutableListOf<BookContent>()

    /**
     * Appends to allContents, which this method never clears.
     */
    private fun loadBookContents(map: Map<String, List<BookContent>>) {
        // 重置列表
        fragments.clear()
        fragments.add(BookDirectoryFragment(map))

        // Numbering starts at 1 because position 0 is the directory. For a map of {A: [a1, a2], B:
        // [b1]}, a1 gets 1, a2 gets 2 and b1 gets 3, which match their pager positions.
        var pageIndex = 1
        map.keys.forEach {
            map[it]?.forEach {
                it.pageIndex = pageIndex++
                allContents.add(it)
            }
        }

        allContents.forEach {
            fragments.add(PageDetailInBookFragment(it))
        }

        // 通知适配器数据已更新
        pagerAdapter.notifyDataSetChanged()
    }

    /**
     * Keeps a single directory page, so position 0 still exists and the pager is never empty.
     */
    private fun showEmptyDirectory() {
        fragments.clear()
        fragments.add(BookDirectoryFragment(mutableMapOf()))
        pagerAdapter.notifyDataSetChanged()
    }

    /**
     * ChangeBounds moves the reader container, while ChangeImageTransform and BookFlipTransition
     * both act on the cover. The flag selects the direction of the flip, and every child runs for
     * TRANSITION_DURATION.
     */
    private fun createSharedTransition(isBackTransition: Boolean): Transition {
        val bounds = ChangeBounds()
        bounds.targetIds.add(R.id.ll_reader)

        val transform = ChangeImageTransform()
        transform.targetIds.add(R.id.iv_cover)

        val imageBookTransition = BookFlipTransition(isBackTransition)
        imageBookTransition.targetIds.add(R.id.iv_cover)

        val transitionSet = TransitionSet()
        transitionSet.addTransition(bounds)
        transitionSet.addTransition(transform)
        transitionSet.addTransition(imageBookTransition)
        transitionSet.duration = TRANSITION_DURATION

        return transitionSet
    }

    /**
     * Each direction gets its own listener. Enter plays the left-cover flip, and return posts
     * BOOK_BACK_ANI.
     */
    private fun setSharedElementTransitions() {
        // 进入过渡
        window.sharedElementEnterTransition =
            createSharedTransition(false).addListener(transitionEnterListener)
        // 返回过渡
        window.sharedElementReturnTransition =
            createSharedTransition(true).addListener(transitionReturnListener)
    }

    override fun onCreateVB(binding: ActivityBookDetailBinding) {
        lifeCycleOwner.bindEventBus()

        setSharedElementTransitions()

        val map = BookContentCache.bookCache
        // With an empty cache, only the directory is shown.
        if (map.isEmpty()) {
            showEmptyDirectory()
        } else {
            loadBookContents(map)
        }

        // Set after the list is filled, so the first layout already has every page.
        binding.vp2.adapter = pagerAdapter
        // Keeps up to three pages on each side alive, so neighbours exist while the flip
        // transformer animates.
        binding.vp2.offscreenPageLimit = 3
        val pageTransformer = BookFlipPageTransformer2().apply {
            setFlipEffectEnabled(true)
            setFlipEffectAmount(10f)
        }
        // 设置页面切换动画
        binding.vp2.setPageTransformer(pageTransformer)

        // The report code depends on whether the directory is showing when the screen closes.
        binding.ivBack.onClickWithDelay {
            if (binding.vp2.currentItem == 0) {
                ReportUtils.report("51003")
            } else {
                ReportUtils.report("51010")
            }
            finish()
        }
        binding.vp2.registerOnPageChangeCallback(pageChangeCallback)

        binding.ivLike.onClickWithDelay {
            // isChecked is read before toggle() below, so checked means this click cancels. The
            // reported label is the cancel text in that case.
            ReportUtils.reportSingle("51013", if (binding.ivLike.isChecked) "取消点赞" else "点赞")
            currentContent?.let { content ->
                if (binding.ivLike.isChecked) {
                    launchReactionRequest(content, AIAssessmentBody.CANCEL_LIKE)
                } else {
                    launchReactionRequest(content, AIAssessmentBody.LIKE)
                    // Like and dislike exclude each other, so a new like clears a checked dislike.
                    // The dislike handler mirrors this.
                    if (binding.ivDislike.isChecked) {
                        binding.ivDislike.isChecked = false
                    }
                }
            }
            // Toggles even when currentContent is null, in which case no request is sent.
            binding.ivLike.toggle()
        }
        binding.ivDislike.onClickWithDelay {
            ReportUtils.reportSingle("51014", if (binding.ivDislike.isChecked) "取消点踩" else "点踩")
            currentContent?.let { content ->
                if (binding.ivDislike.isChecked) {
                    launchReactionRequest(content, AIAssessmentBody.CANCEL_DISLIKE)
                } else {
                    launchReactionRequest(content, AIAssessmentBody.DISLIKE)
                    if (binding.ivLike.isChecked) {
                        binding.ivLike.isChecked = false
                    }
                }
            }
            binding.ivDislike.toggle()
        }
        binding.ivCopy.onClickWithDelay {
            ReportUtils.report("51015")
            // Reads the content from the fragment at currentPosition. The bounds check guards
            // against a position past the list.
            if (currentPosition < fragments.size) {
                val fragment = fragments[currentPosition]
                if (fragment is PageDetailInBookFragment) {
                    val content = fragment.bookContent
                    ClipboardUtils.copyText(content?.content)
                    ToastUtils.show("复制成功")
                }
            }
            currentContent?.let {
                launchReactionRequest(it, AIAssessmentBody.COPY)
            }
        }
    }

    /**
     * 点赞/取消反应接口
     * @param type 1:like, 2:dislike, 3:copy, -1:cancel like, -2:cancel dislike
     */
    private fun launchReactionRequest(
        content: BookContent, type: Int
    ) {
        // The page keeps its answer (1 like, 2 dislike, 0 none) for when it is shown again.
        if (type != AIAssessmentBody.COPY) content.likeFlag = maxOf(type, 0)
        // likeFlag is already updated above, so the local state changes even when there is no
        // unique code and no request goes out.
        val uniqueCode = UserHelper.getUniqueCode() ?: return
        // Runs only while the lifecycle is at least CREATED, and the returned response is not
        // used.
        lifecycleScope.launchWhenCreated {
            withContext<ApiResponse<AIChatRecord>>(Dispatchers.IO) {
                val response = try {
                    ApiGateways.getApiGateway().aiAssessment(
                        AIAssessmentBody(
                            uniqueCode = uniqueCode,
                            id = content.id,
                            scene = AIAssessmentBody.BOOK,
                            type = type,
                            content = content.content,
                            model = content.model
                        )
                    )
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // Any thrown error becomes a response through ApiException, so no exception
                    // escapes the block.
                    return@withContext ApiException.from(e).toResponse()
                }
                // Any return code other than these three cancels the coroutine. cancel() does not
                // stop the lines below, since none of them suspends.
                if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                if (response.returnCode == "LOGIN_ERROR") {
                    cancel()
                    // The shared flag makes only the first LOGIN_ERROR seen while it is false show
                    // a popup.
                    if (!AppState.instance.isLoginErrorShowing) {
                        AppState.instance.isLoginErrorShowing = true
                        ThreadUtils.runOnUiThread {
                            // The popup is attached to whichever activity is on top, which may not
                            // be this one.
                            val activity = ActivityUtils.getTopActivity()
                            PopupUtils.showPopup(LogInErrorPop(activity), false)
                        }
                    }
                }
                response
            }
        }
    }

    /**
     * Delivered on the main thread. position is a pager index, where 0 is the directory. The
     * adapter is set again before the non-animated jump.
     */
    @BusUtils.Bus(tag = "BOOK_JUMP_TO_INDEX", threadMode = BusUtils.ThreadMode.MAIN)
    fun bookJumpToIndex(position: Int) {
        mBinding.vp2.adapter = pagerAdapter
        mBinding.vp2.setCurrentItem(position, false)
    }

    @BusUtils.Bus(tag = "BOOK_READ", threadMode = BusUtils.ThreadMode.MAIN)
    fun bookRead(bookContent: BookContent) {
        // readFlag 1 marks an entry already read, so no repeat request is sent.
        if (bookContent.readFlag == 1) {
            return
        }
        // The directory is looked up at index 0, where both loading paths place it.
        val fragment = fragments.firstOrNull()
        if (fragment is BookDirectoryFragment) {
            fragment.markAsRead(bookContent)
        }
        viewModel.bookReadRequest(bookContent.id)
    }

    /**
     * Removes the listeners and the callback registered during creation.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 直接移除监听器
        window.sharedElementEnterTransition.removeListener(transitionEnterListener)
        window.sharedElementReturnTransition.removeListener(transitionReturnListener)
        mBinding.vp2.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    inner class BookFlipTransitionListener : Transition.TransitionListener {

        override fun onTransitionStart(transition: Transition?) {
            val ivBookLeft = mBinding.ivBookLeft

            // Runs as the enter transition starts: the left cover becomes visible and then flips
            // into place.
            ivBookLeft.showView()
            playFlipAnimation(ivBookLeft)
        }

        override fun onTransitionCancel(transition: Transition?) {
        }

        override fun onTransitionEnd(transition: Transition?) {
        }

        override fun onTransitionPause(transition: Transition?) {

        }

        override fun onTransitionResume(transition: Transition?) {

        }
    }

    inner class BackTransitionListener : Transition.TransitionListener {

        override fun onTransitionStart(transition: Transition?) {
            // Tells other bus subscribers that the return transition has begun.
            BusUtils.post("BOOK_BACK_ANI")
        }

        override fun onTransitionCancel(transition: Transition?) {
        }

        override fun onTransitionEnd(transition: Transition?) {
        }

        override fun onTransitionPause(transition: Transition?) {

        }

        override fun onTransitionResume(transition: Transition?) {

        }
    }

    /**
     * rotationY goes from 90 degrees, edge-on, to 0, face up. With one value, translationX
     * animates from its current value back to 0.
     */
    fun playFlipAnimation(imageView: ImageView) {
        // 标准翻牌效果：从90度翻转到0度（正面朝上）
        val rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotationY", 90f, 0f)

        // 翻转偏移动画：回到原位
        val translationXAnimator = ObjectAnimator.ofFloat(imageView, "translationX", 0f)

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(rotationAnimator, translationXAnimator)
        animatorSet.duration = TRANSITION_DURATION

        animatorSet.start()
    }


    inner class MyPageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int, positionOffset: Float, positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // Only real movement gives a positive offset, so a selection without a drag leaves
            // this flag false.
            if (positionOffsetPixels > 0) {
                userScrolled = true
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Leaving the directory forward reports 51005. Between pages, forward reports 51011
            // and backward 51012; for example, going from 3 to 2 reports 51012.
            if (userScrolled) {
                if (currentPosition == 0) {
                    if (position > currentPosition) {
                        ReportUtils.report("51005")
                    }
                } else {
                    if (position > currentPosition) {
                        ReportUtils.report("51011")
                    } else {
                        ReportUtils.report("51012")
                    }
                }
            }
            // 滚动到目录时隐藏功能按钮
            if (position == 0) {
                mBinding.tvAiNote.invisibleView()
                mBinding.llFuncContainer.invisibleView()
                // Cleared so the hidden buttons cannot act on the entry from the previous page.
                currentContent = null
            } else {
                mBinding.tvAiNote.showView()
                mBinding.llFuncContainer.showView()
                // Guards against a position beyond the list before the fragment is read.
                if (position < fragments.size) {
                    val fragment = fragments[position]
                    if (fragment is PageDetailInBookFragment) {
                        currentContent = fragment.bookContent
                        // Flag 1 checks like, 2 dislike; the other button is cleared, so no state
                        // is carried over from the previous page.
                        mBinding.ivLike.setCheckedWithoutAnimator(currentContent?.likeFlag == 1)
                        mBinding.ivDislike.setCheckedWithoutAnimator(currentContent?.likeFlag == 2)
                    }
                }
            }
            // Updated after reporting, so the comparison above uses the previous position.
            currentPosition = position
            userScrolled = false
        }
    }
}
