/*
 * Shows the book landing page. It requests book data for the cached year through BookViewModel and
 * copies any non-empty result into the shared BookContentCache. Tapping recall opens
 * BookDetailActivity with a shared-element transition from the cover. The activity also listens on
 * the event bus for BOOK_BACK_ANI and turns the left page view when that event arrives.
 */
package com.solnevik.emotionlog.page.explore.book

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import com.blankj.utilcode.util.BusUtils
import com.solnevik.baselib.base.BaseVBActivity
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.bindEventBus
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.bean.BookContent
import com.solnevik.emotionlog.databinding.ActivityBookMainBinding
import com.solnevik.emotionlog.store.BookContentCache
import com.solnevik.foundation.report.ReportUtils
import com.solnevik.foundation.utils.ViewModelProviderUtils

class BookMainActivity : BaseVBActivity<ActivityBookMainBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BookMainActivity::class.java))
        }
    }

    /**
     * The view model is created lazily, on first use, which is the requestData call in onCreateVB.
     */
    private val mViewModel: BookViewModel by lazy { ViewModelProviderUtils.getViewModel(this@BookMainActivity, BookViewModel::class.java) }

    /**
     * The year is read once from BookContentCache when the activity is constructed, so a later
     * change to the cached year does not alter the year requested here.
     */
    var bookPosition = BookContentCache.year
    var bookContents: MutableMap<String, MutableList<BookContent>>? = mutableMapOf()

    override fun onCreateVB(binding: ActivityBookMainBinding) {
        lifeCycleOwner.bindEventBus()
        mBinding.apply {
            ivRecall.onClickWithDelay {
                ReportUtils.report("51001")
                openBookDetail(ivBookFace)
            }
            ivBack.onClickWithDelay {
                ReportUtils.report("51002")
                finish()
            }
        }
        mViewModel.requestData(bookPosition)
        mViewModel.bookListEvent.observe(lifeCycleOwner) { bookData: Map<String, List<BookContent>>? ->
            if (bookData.isNullOrEmpty()) {
                //没有数据
            } else {
                //有数据了![加载缓存]
                BookContentCache.bookCache.clear()
                // The cache is cleared before putAll, so keys missing from the new result do not
                // linger from an older load. A null or empty result leaves the previous cache
                // untouched.
                BookContentCache.bookCache.putAll(bookData)
            }
        }
    }

    private fun openBookDetail(cover: View) {
        val intent = Intent(this, BookDetailActivity::class.java)
        //跳转动画
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, Pair(cover, context.getString(R.string.open_book)), Pair(cover, context.getString(R.string.open_book2)))
        startActivity(intent, options.toBundle())
    }

    /**
     * The bus delivers this on the main thread because the handler starts a view animation.
     */
    @BusUtils.Bus(tag = "BOOK_BACK_ANI", threadMode = BusUtils.ThreadMode.MAIN)
    fun bookBackAni() {
        startBookBackAnim(mBinding.ivBookLeft)
    }

    // Turns the book cover by 90 degrees around Y while shifting it to the right
    private fun startBookBackAnim(view: ImageView) {
        val rotation = ObjectAnimator.ofFloat(view, "rotationY", 0f, 90f)
        // With a single value, translationX animates from the view's current offset to 40 pixels,
        // so repeated calls do not shift the view further. The rotation always restarts from 0.
        val translation = ObjectAnimator.ofFloat(view, "translationX", 40f)
        val animatorSet = AnimatorSet()
        // The one-second duration set on the AnimatorSet is applied to both child animators, so
        // they finish together.
        animatorSet.duration = 1000L
        animatorSet.playTogether(rotation, translation)
        animatorSet.start()
    }

}
