/*
 * Hosts a two-page ViewPager2, with the list first and the calendar second, under a PAG header
 * animation and two tabs. Every page change, whether from a swipe, a tab click or a date change in
 * RecallMainViewModel, passes through onPageSelected, which restyles the tabs and sends analytics.
 * The tabClicked flag, shared by the tab handlers and that callback, keeps tab-driven switches
 * from also being reported as swipes.
 */
package com.solnevik.emotionlog.page.recall

import android.graphics.Color
import android.graphics.Typeface
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.solnevik.baselib.base.BaseVBFragment
import com.solnevik.baselib.ext.bindEventBus
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.setDrawableResources
import com.solnevik.emotionlog.App
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.databinding.FragmentRecallMainBinding
import com.solnevik.foundation.report.ReportUtils
import com.solnevik.foundation.utils.ViewModelProviderUtils
import org.libpag.PAGFile

class RecallMainFragment : BaseVBFragment<FragmentRecallMainBinding>() {

    companion object {
        fun newInstance(): RecallMainFragment {
            return RecallMainFragment()
        }
    }

    val viewModel: RecallMainViewModel by lazy {
        ViewModelProviderUtils.getViewModel(
            activity,
            RecallMainViewModel::class.java
        )
    }

    /**
     * Holds the page fragments that createFragment hands back; they outlive the view, which is why
     * initFragments fills the list only once.
     */
    var fragments: ArrayList<Fragment> = arrayListOf()
    /**
     * Starts true so the first selection made during setup is not reported as a swipe.
     */
    var tabClicked = true
    /**
     * Last selected page; it survives view recreation and is restored at the end of onCreateVB.
     */
    var selectedIndex = 0

    override fun onCreateVB(binding: FragmentRecallMainBinding) {
        lifeCycleOwner.bindEventBus()
        observeViewModel()

        mBinding.run {
            initFragments()

            // top image设置
            ivTopBg.setComposition(
                PAGFile.Load(
                    App.instance
                        .assets,
                    "pag/recall_main.pag"
                )
            )
            ivTopBg.setRepeatCount(0)
            ivTopBg.play()

            // viewpager
            recallVp.offscreenPageLimit = fragments.size
            // With the offscreen limit equal to the page count, both pages stay created, and
            // without saved state the adapter keeps serving the held instances.
            recallVp.isSaveEnabled = false
            recallVp.adapter = object : FragmentStateAdapter(
                childFragmentManager,
                lifecycle
            ) {
                // Returns the held instance rather than a new one, so position 0 is always the
                // list and 1 the calendar.
                override fun createFragment(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getItemCount(): Int {
                    return fragments.size
                }
            }
            recallVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    updateTabs(position)
                    // Only swipes are reported, labelled with the page being left, because
                    // selectedIndex still holds the previous position; swiping from list to
                    // calendar reports "列表".
                    if (!tabClicked) {
                        ReportUtils
                            .reportSingle(
                                "40001",
                                if (selectedIndex == 0) "列表" else "日历图"
                            )
                    }
                    // Clearing the flag here limits a tab click's suppression to the one selection
                    // it triggers.
                    tabClicked = false
                    selectedIndex = position
                }
            })

            // tab click
            tabRecycler.onClickWithDelay {
                tabClicked = true
                recallVp.setCurrentItem(0)
                ReportUtils
                    .report("40000")
                // 更新tabs在viewpager滑动这里会执行
            }
            tabCalendar.onClickWithDelay {
                tabClicked = true
                recallVp.setCurrentItem(1)
                ReportUtils
                    .report("41000")
            }
            // Reopens the page selected before the view was recreated, or 0 on first creation.
            recallVp.setCurrentItem(selectedIndex)
        }
    }

    private fun initFragments() {
        if (fragments.isEmpty()) {
            fragments.add(RecallRecyclerFragment.newInstance())
            fragments.add(RecallCalendarFragment.newInstance())
        }
    }

    private fun observeViewModel() {
        viewModel.dateLiveData.observe(this) {
            // 日期变化时切回列表页
            mBinding.recallVp.setCurrentItem(0)
        }
    }

    /**
     * 更新tab文字粗细/颜色/下划线
     */
    private fun updateTabs(position: Int, isFirst: Boolean = false) {
        // The selected tab gets size 18, bold, opaque #F3F3F3 and the underline; the other gets
        // 16, normal weight, the same color at CC alpha and no underline.
        mBinding.run {
            tabRecycler.setTextSize(if (position == 0) 18f else 16f)
            tabCalendar.setTextSize(if (position == 1) 18f else 16f)

            tabRecycler.setTextColor(
                if (position == 0) Color.parseColor("#F3F3F3")
                else Color.parseColor("#CCF3F3F3")
            )
            tabCalendar.setTextColor(
                if (position == 1) Color.parseColor("#F3F3F3")
                else Color.parseColor("#CCF3F3F3")
            )

            tabRecycler.typeface =
                if (position == 0) Typeface.defaultFromStyle(Typeface.BOLD)
                else Typeface.defaultFromStyle(Typeface.NORMAL)
            tabCalendar.typeface =
                if (position == 1) Typeface.defaultFromStyle(Typeface.BOLD)
                else Typeface.defaultFromStyle(Typeface.NORMAL)

            tabRecycler.setDrawableResources(
                bottomDrawableRes = if (position == 0) R.drawable.ic_recall_tab_select_line else null,
            )
            tabCalendar.setDrawableResources(
                bottomDrawableRes = if (position == 1) R.drawable.ic_recall_tab_select_line else null,
            )
        }
    }
}
