/*
 * Hosts the app's three main pages in a ViewPager2 that cannot be swiped, under a custom bottom
 * navigation bar. onCreateVB starts an update check, builds the fragment list once, backs the
 * pager's adapter with that same list and opens the middle page. Tab clicks and the view model's
 * selectTabEvent both go through selectTab, which restyles the bar, runs the middle tab's
 * animation and then switches the page. The list order fixes the tab indices: 0 is recall, 1 is
 * main and 2 is explore.
 */
package com.solnevik.emotionlog.page

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.BarUtils
import com.solnevik.baselib.base.BaseVBActivity
import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.databinding.ActivityMainBaseBinding
import com.solnevik.emotionlog.page.explore.ExploreMainFragment
import com.solnevik.emotionlog.page.main.MainViewModel
import com.solnevik.emotionlog.page.main.TabMainFragment
import com.solnevik.emotionlog.page.pop.UpdateDialog
import com.solnevik.emotionlog.page.recall.RecallMainFragment
import com.solnevik.foundation.report.ReportUtils
import com.solnevik.foundation.utils.ViewModelProviderUtils
import com.solnevik.updater.SolneVikUpdater
import com.solnevik.updater.helpers.createUpdater

/**
 *  主界面
 */
class MainBaseActivity : BaseVBActivity<ActivityMainBaseBinding>() {

    private fun checkUpdate() {
        // Any exception from building or showing the updater is caught and dropped by runCatching.
        // Failures passed to errorCallback only print a stack trace.
        runCatching {
            val updater = createUpdater()
                .build()
            //开始检查更新
            updater.checkAndShow(UpdateDialog(this))

            SolneVikUpdater.errorCallback = { e ->
                e.printStackTrace()
            }
        }
    }

    /**
     * Created on first access, which is the observer setup in initData.
     */
    val viewModel: MainViewModel by lazy {
        ViewModelProviderUtils.getViewModel(this, MainViewModel::class.java)
    }

    override fun initData() {
        super.initData()
        // needAnim keeps its default of false here, so event-driven tab changes switch pages
        // without a scroll animation.
        viewModel.selectTabEvent.observe(lifeCycleOwner) {
            selectTab(it)

        }
    }

    /**
     * The adapter and the main tab's click handler both index into this list, so its order must
     * match the navigation layout.
     */
    var fragments: ArrayList<Fragment> = arrayListOf()

    // The pages are built afresh on every creation (see onCreateVB), so the fragments a
    // recreation would restore are not taken back: outside the pagers they never lay out.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
    }

    companion object {
        fun launch(context: Context) {


            val intent = Intent(context, MainBaseActivity::class.java)
                .apply {
                    // CLEAR_TASK together with NEW_TASK clears the existing task, so this activity
                    // becomes the only one in it. NEW_TASK also lets a non-activity context start
                    // it.
                    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

                }
            context.startActivity(
                intent
            )
        }
    }

    private fun initFragments() {
        // The isEmpty guard stops repeated calls from appending duplicate pages.
        if (fragments.isEmpty()) {
            fragments.add(RecallMainFragment.newInstance())
            fragments.add(TabMainFragment())
            fragments.add(ExploreMainFragment())
        }
    }


    /**
     * Does nothing when the index is already the current page. Any index other than 0–2 deselects
     * all three tabs and matches no branch below.
     */
    private fun selectTab(index: Int, needAnim: Boolean = false) {
        if (mBinding.vp2Content.currentItem != index) {
            mBinding.navigationMain.isSelected = (index == 1)
            mBinding.navigationRecall.isSelected = (index == 0)
            mBinding.navigationExplore.isSelected = (index == 2)
            when (index) {
                1 -> {
                    mBinding.rlNav.setBackgroundResource(R.drawable.shape_bg_02040d_30dp_top)
                    mBinding.navigationRecallIv.setImageResource(R.drawable.tab_recall_disable)
                    animateNavigation(true)
                    mBinding.navigationExploreIv.setImageResource(R.drawable.tab_explore_disable)

                }

                2 -> {
                    mBinding.rlNav.setBackgroundResource(R.drawable.shape_bg_02040d_30dp_top_line)
                    mBinding.navigationRecallIv.setImageResource(R.drawable.tab_recall_disable)
                    animateNavigation(false)
                    mBinding.navigationExploreIv.setImageResource(R.drawable.tab_explore)

                }
                0 -> {
                    mBinding.rlNav.setBackgroundResource(R.drawable.shape_bg_02040d_30dp_top)
                    mBinding.navigationRecallIv.setImageResource(R.drawable.tab_recall)
                    animateNavigation(false)
                    mBinding.navigationExploreIv.setImageResource(R.drawable.tab_explore_disable)

                }
            }
            mBinding.vp2Content.setCurrentItem(index, needAnim)
        }


    }

    private var mainNavExpanded = false

    private fun animateNavigation(expand: Boolean) {
        // Only real state changes animate. For example, going from tab 0 to tab 2 leaves
        // mainNavExpanded false and returns here.
        if (expand == mainNavExpanded) return
        if (expand) {
            mainNavExpanded = true
            // Expanding slides the enabled icon from 46dp above its place down to 0 while the
            // disabled view fades out. Both run together for 200ms.
            val animator1 = ObjectAnimator.ofFloat(
                mBinding.navigationMainIvEnable, View.TRANSLATION_Y,
                -46.dpToPxInt().toFloat(),
                0f
            )
            val animator2 = ObjectAnimator.ofFloat(
                mBinding.navigationMainDis,
                View.ALPHA,
                1f,
                0f
            )
            val animatorSet = AnimatorSet()
            animatorSet.setDuration(200)
            animatorSet.playTogether(animator1, animator2)
            animatorSet.start()
        } else {
            mainNavExpanded = false
            // Expanding left this view at alpha 0, so it is restored at once. The collapse then
            // moves the enabled icon back up by 46dp, lifts the main icon from 20dp below into
            // place and fades the text in.
            mBinding.navigationMainDis.alpha = 1f
            val animator1 = ObjectAnimator.ofFloat(
                mBinding.navigationMainIvEnable, View.TRANSLATION_Y,
                0f,
                -46.dpToPxInt().toFloat()
            )
            val animator3 = ObjectAnimator.ofFloat(
                mBinding.navigationMainIv, View.TRANSLATION_Y,
                20.dpToPxInt().toFloat(),
                0f
            )
            val animator2 = ObjectAnimator.ofFloat(
                mBinding.navigationMainTv,
                View.ALPHA,
                0f,
                1f
            )
            val animatorSet = AnimatorSet()
            animatorSet.setDuration(200)
            animatorSet.playTogether(animator1, animator3, animator2)
            animatorSet.start()

        }

    }

    override fun onCreateVB(binding: ActivityMainBaseBinding) {
        BarUtils.transparentStatusBar(this)
        //进行检查更新
        checkUpdate()
        initFragments()

        // Swiping is off, so pages change only through selectTab.
        binding.vp2Content.isUserInputEnabled = false
        // With a limit of 3, every page stays created while the others are shown.
        binding.vp2Content.offscreenPageLimit = fragments.size
        // No pager state is saved, which matches onCreate dropping the saved state, so each
        // creation starts from fresh pages.
        binding.vp2Content.isSaveEnabled = false
        binding.vp2Content.adapter = object :
            FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                // Hands back the same stored instance each time instead of building a new
                // fragment.
                return fragments[position]
            }
        }
        // The pager starts at item 0, so this passes selectTab's guard, and the bar opens with the
        // main tab expanded.
        selectTab(1, false)

        binding.navigationRecall.setOnClickListener {
            ReportUtils.report("20006")
            selectTab(0)
        }

        binding.navigationMain.onClickWithDelay {
            // Tapping main while it is already showing plays the fragment's fade-out instead. The
            // cast depends on index 1 holding the TabMainFragment.
            if (binding.vp2Content.currentItem == 1) {
                ReportUtils.report("20008")
                (fragments[1] as TabMainFragment).playEarthFadeOut()
            } else {
                ReportUtils.report("20010")
                selectTab(1, false)
            }
        }

        binding.navigationExplore.setOnClickListener {
            ReportUtils.report("20007")
            selectTab(2)
        }
    }
}
